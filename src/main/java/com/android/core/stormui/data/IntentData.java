/*
 * Collects the shared string keys, broadcast action names, content URIs and authorities that the
 * UI code and another component use to exchange ad data. Extra keys name values such as the
 * package, push ID, slot, permissions, show count and style. Action strings name broadcasts for
 * closing an ad, confirming a report and debug logging. The four Uri constants are built once when
 * the class loads and all point at one content authority.
 */
package com.android.core.stormui.data;

import android.net.Uri;

/**
 * <p>
 * intent相关数据
 */

public class IntentData{

    /**
     * Extra key under which a bundle of storm content values travels in an Intent.
     */
    public static final String STORM_CONTENT_VALUES = "stormContentValues";


    /**
     * Keys for single extras. The sender and the receiver must use these same strings, or the
     * lookup returns nothing.
     */
    public static final String PKG_NAME = "pkgName";
    public static final String PUSH_ID = "pushId";
    public static final String SLOT_ID = "slotId";
    public static final String APP_PERMISSION = "appPermission";
    public static final String PERMISSION_NAME = "permissionName";
    public static final String PERMISSION_TYPE = "permissionType";
    public static final String AD_SHOW_COUNT = "adShowCount";
    public static final String AD_INTERVAL_TIME = "adIntervalTime";
    public static final String AD_FLAG = "adFlag";
    /**
     * Matches the authority inside each content Uri below. A change here must be made in those Uri
     * strings too, because they are written out in full rather than built from this constant.
     */
    public static final String AUTHORITY = "com.android.operations.storm";
    public static final String DRAW_OVERLAY_PERMISSION = "drawOverlayPermission";
    public static final String ACTIVITY_NAME = "activityName";
    /**
     * 样式
     */
    public static final String STYLE_DATA = "styleData";

    /**
     * 样式类型
     */
    public static final String STYLE_TYPE = "styleType";

    /**
     * 广告来源
     */
    public static final String AD_SOURCE = "adSource";
    /**
     * 关闭广告展示
     */
    public static final String STORM_CLOSE_AD_SHOW = "com.android.action.STORM_AD_CLOSE";
    /**
     * 广告上报成功
     */

    public static final String STORM_AD_REPORT_SUCCESS = "com.android.action.STORM_AD_REPORT_SUCCESS";
    /**
     * 调试日志
     */
    public static final String STORM_DEBUG_LOG = "com.android.action.STORM_DEBUG_LOG";

    /**
     * 上报类型
     */
    public static final String STORM_REPORT_TYPE = "stormIntentType";

    /**
     * 点击类型
     */
    public static final String REPORT_TYPE_AD_ONCLICK = "intentTypeClick";

    /**
     * 成功状态
     */

    public static final String REPORT_TYPE_AD_SUCCESS = "intentTypeAdSuccess";
    /**
     * 事件状态
     */

    public static final String REPORT_TYPE_AD_EVENT = "intentTypeEvent";

    /**
     * 拼装标识符
     */
    public static final int INTENT_FLAG = 119;

    /**
     * Four paths under one provider: status, activity, permission and ad events. Uri.parse runs
     * once during class initialisation.
     */
    public static final Uri STATUS_URI = Uri.parse("content://com.android.operations.storm/status");
    public static final Uri SP_URI = Uri.parse("content://com.android.operations.storm/activity");
    public static final Uri PERMISSION_URI = Uri.parse("content://com.android.operations.storm/permission");
    public static final Uri AD_EVENT_URI = Uri.parse("content://com.android.operations.storm/adEvent");

    /**
     * Authority of a FileProvider. It is separate from the content authority above and must match
     * the one declared for that provider.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.android.core.stormx.fileprovider";
}
