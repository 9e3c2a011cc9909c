/*
 * Shows a banner through an UpwardBannerAd overlay and, when refreshTime is positive, keeps
 * replacing it. show tears down the previous banner and any pending refresh, builds a new one, and
 * schedules refreshTask. refreshTask simply calls show again, so the cycle repeats until destroy
 * is called. destroy is the only way to stop the timer and remove the window.
 */
package com.android.core.stormui.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.core.stormui.banner.UpwardBannerAd;
import com.android.core.stormui.impl.AdCallback;
import com.android.core.stormui.impl.AdContainer;
import com.android.core.stormui.log.DebugLog;

/**
 * <p>
 * 横幅广告：在底部悬浮窗口中展示TAdBannerView，广告类型作为渠道传入<br>
 */
public class BannerAd implements AdContainer {
    private final String logTag = "BannerAd";

    private final Context context;
    private final int orientationMode;
    private final String type;
    private final String placementId;
    private final AdCallback callback;
    /**
     * 刷新间隔（秒），不大于0时不刷新
     */
    private final int refreshTime;

    private UpwardBannerAd bannerAd;
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread, whatever thread first
     * called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            DebugLog.Log().d(logTag, "refresh banner");
            show();
        }
    };

    public BannerAd(Context context, int orientationMode, String type, String placementId,
                    AdCallback callback, int refreshTime) {
        this.context = context;
        this.orientationMode = orientationMode;
        this.type = type;
        this.placementId = placementId;
        this.callback = callback;
        this.refreshTime = refreshTime;
    }

    @Override
    public void show() {
        DebugLog.Log().d(logTag, "show type:= " + type + " orientation:= " + orientationMode);
        // Clearing first keeps at most one banner window and one pending refresh alive. Without
        // it, every refresh would add another window on top.
        destroy();
        bannerAd = new UpwardBannerAd(context);
        bannerAd.setListener(callback);
        bannerAd.showAd(placementId, type, -1);
        if (refreshTime > 0) {
            // Seconds are converted to milliseconds in long arithmetic, for example 30 becomes
            // 30000 ms. A refreshTime of zero or less never reschedules.
            handler.postDelayed(refreshTask, refreshTime * 1000L);
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(refreshTask);
        if (null != bannerAd) {
            bannerAd.destroyAd();
            bannerAd = null;
        }
    }
}
