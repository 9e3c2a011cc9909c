/*
 * Base class for overlay banners. showAd inflates the subclass layout into a FrameLayout and
 * builds the overlay params. It then lets the subclass size and place the window through
 * configureWindow, and adds the window if overlay permission is granted. Subclasses load their ad
 * into rootView and call onAdShown, which hands off to showChildAd. destroyAd removes the window,
 * and windowAdded ties the add and the removal together.
 */
package com.android.core.stormui.native_ad.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.core.stormui.impl.AdCallback;
import com.android.core.stormui.log.DebugLog;
import com.android.core.stormui.utils.OverlayPermissionUtil;

/**
 * <p>
 * 浮窗横幅广告基类：把子类的布局放进一个悬浮窗口<br>
 */
public abstract class BaseBannerAd {
    private final String logTag = "BaseBannerAd";

    protected Context context;
    protected AdCallback listener;
    protected WindowManager.LayoutParams layoutParams;
    protected View rootView;
    protected FrameLayout adContainer;

    private WindowManager windowManager;
    /**
     * Set only after addView succeeds. It lets destroyAd skip removal when showAd was refused or
     * never called.
     */
    private boolean windowAdded = false;

    public BaseBannerAd(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    /**
     * 悬浮窗口的布局参数：覆盖层类型、半透明、不抢焦点
     */
    public static WindowManager.LayoutParams overlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows. Older
        // releases get TYPE_PHONE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The flags field is assigned, not OR-ed, so not-focusable is the only flag. Key events
        // and the input method stay with the window underneath. Gravity and size are left for
        // callers or configureWindow to set.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return layoutParams;
    }

    /**
     * 窗口布局
     */
    protected abstract int getLayoutId();

    /**
     * 子类设置窗口的大小、位置和初始可见性
     */
    protected abstract void configureWindow();

    /**
     * 广告展示后显示窗口内容
     */
    public abstract void showChildAd();

    /**
     * 加载布局并添加悬浮窗口，子类随后在rootView中请求广告
     */
    public void showAd(String placementId, String channel, int width) {
        DebugLog.Log().d(logTag, "showAd placementId:= " + placementId + " channel:= " + channel);
        adContainer = new FrameLayout(context);
        // Inflating against adContainer with attachToRoot false gives rootView layout params from
        // FrameLayout. It is then added to the container explicitly.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), adContainer, false);
        adContainer.addView(rootView);

        layoutParams = overlayLayoutParams();
        // Runs after layoutParams and rootView exist, so subclasses can read both. It must come
        // before addView, because the params are applied when the window is added.
        configureWindow();

        // Without permission, windowAdded stays false and showAd returns normally with no signal
        // to the caller.
        if (OverlayPermissionUtil.hasOverlayPermission(context)) {
            windowManager.addView(adContainer, layoutParams);
            windowAdded = true;
        } else {
            DebugLog.Log().d(logTag, "no overlay permission");
        }
    }

    /**
     * 广告已展示
     */
    protected void onAdShown() {
        showChildAd();
    }

    /**
     * 收起广告，子类隐藏各自的视图
     */
    protected void shrinkAd() {
        DebugLog.Log().d(logTag, "shrinkAd");
    }

    /**
     * 移除悬浮窗口
     */
    public void destroyAd() {
        // Only the window is removed; adContainer and rootView keep their references until the
        // next showAd replaces them.
        if (windowAdded) {
            windowManager.removeView(adContainer);
            windowAdded = false;
        }
        DebugLog.Log().d(logTag, "destroyAd");
    }
}
