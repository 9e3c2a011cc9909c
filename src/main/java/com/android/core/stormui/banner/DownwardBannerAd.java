/*
 * Shows a banner in a floating window anchored to the top of the screen, using BaseBannerAd's
 * layoutParams, rootView, adContainer and listener. configureWindow sizes the window to its
 * content and keeps the container invisible until showChildAd reveals it. showAd lets the base
 * class prepare first, then finds the TAdBannerView in rootView, attaches a request with
 * DownwardAdListener and loads it. The listener forwards shows and errors to the base listener,
 * while a click tears everything down through destroyAd.
 */
package com.android.core.stormui.banner;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.core.stormui.StormCode;
import com.android.core.stormui.AppResources;
import com.android.core.stormui.log.DebugLog;
import com.android.core.stormui.native_ad.window.BaseBannerAd;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.impl.TAdListener;

/**
 * 顶部浮动位广告
 */
public class DownwardBannerAd extends BaseBannerAd {
    private final String logTag = "BannerDownwardWindShow";
    private TAdBannerView bannerView;

    public DownwardBannerAd(Context context) {
        super(context);
    }


    @Override
    protected void configureWindow() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older versions keep the default status
        // bar handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Stays hidden until showChildAd makes it visible.
        adContainer.setVisibility(View.INVISIBLE);
        layoutParams.gravity = Gravity.TOP;
    }

    /**
     * Feeds the SDK's ad events back into this banner; onError and onTimeOut both end up as
     * onAdError codes.
     */
    private class DownwardAdListener extends TAdListener {
        @Override
        public void onAdLoaded() {
            DebugLog.Log().d(logTag, "ad onAdLoaded");
        }

        @Override
        public void onAdShow() {
            // The base class's own handling runs before the outside listener is told of the show.
            DownwardBannerAd.this.onAdShown();
            DebugLog.Log().d(logTag, "ad  onAdShow");
            DownwardBannerAd.this.listener.onAdShow();
        }

        @Override
        public void onAdClicked() {
            // A click destroys the banner view and then the base window.
            destroyAd();
            DebugLog.Log().d(logTag, "ad  onAdClicked");
        }

        @Override
        public void onError(TAdError error) {
            DebugLog.Log().d(logTag, "ad " + " onError");
            if (DownwardBannerAd.this.listener != null) {
                DownwardBannerAd.this.listener.onAdError(StormCode.formatCode(error));
            }
        }

        @Override
        public void onTimeOut() {
            DebugLog.Log().d(logTag, "ad  onTimeOut");
            if (DownwardBannerAd.this.listener != null) {
                DownwardBannerAd.this.listener.onAdError(StormCode.TIME_OUT);
            }
        }
    }

    @Override
    public void showAd(String placementId, String channel, int width) {
        // rootView must be set once super.showAd returns, because it is dereferenced here without
        // a check.
        super.showAd(placementId, channel, width);

        bannerView = (TAdBannerView) rootView.findViewById(AppResources.Ids.banner_view);
        TAdRequest adRequest =
                new TAdRequest.TAdRequestBuild().setListener(new DownwardAdListener()).build();
        if (null != bannerView) {
            bannerView.setAdRequest(adRequest);
            bannerView.setPlacementId(placementId);
            bannerView.setBannerWH(true, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // A width of -1 keeps the size set by setBannerWH; any other width, for example 320,
            // goes to setBannerSize(320).
            if (width != -1) {
                bannerView.setBannerSize(width);
            }
            bannerView.loadAd();
            DebugLog.Log().d(logTag, "ad  begin load ad");
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.banner_down_wind_main;
    }

    @Override
    public void showChildAd() {
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        DebugLog.Log().d(logTag, "showChildAd() be called");
    }

    @Override
    protected void shrinkAd() {
        // The base shrink runs first, then both the root and the container are set GONE so they
        // take no space.
        super.shrinkAd();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        DebugLog.Log().d(logTag, "shrinkAd() be called");
    }

    @Override
    public void destroyAd() {
        // The SDK banner is destroyed first, then the base class's teardown runs.
        if (null != bannerView) {
            bannerView.destroy();
        }
        super.destroyAd();
    }
}
