/*
 * Reports whether an app may draw overlay windows by reading the system-alert-window app op on
 * Android M and later; earlier versions always report true.
 */
package com.android.core.stormui.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public class OverlayPermissionUtil {


    /**
     * 是否有浮窗权限
     */
    public static boolean hasOverlayPermission(Context context) {
        String pkg = context.getPackageName();
        return hasOverlayPermission(context, pkg);
    }

    /**
     * 是否有浮窗权限
     *
     * @return true-- 你有权限显示：false：-- 你没有权限显示
     */
    public static boolean hasOverlayPermission(Context context, String pkg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int mode = AppOpsManager.MODE_ALLOWED;
            // Between KitKat and M the mode stays MODE_ALLOWED. On M and later, a thrown exception
            // also leaves it there, so the result is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService
                            (Context.APP_OPS_SERVICE);
                    // The uid is always this process's own, even when pkg names another package.
                    mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                            android.os.Process.myUid(), pkg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
            // false.
            return (mode == AppOpsManager.MODE_ALLOWED);
        } else {
            return true;
        }
    }
}
