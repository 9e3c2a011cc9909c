/*
 * Shows a full-width, self-rendered banner with a close button in a floating window at the bottom
 * of the screen. configureWindow sets the window to match-parent width, wrap-content height and
 * bottom gravity, and leaves adContainer's visibility untouched. showAd lets BaseBannerAd prepare,
 * wires the close ImageView to this class's onClick, then attaches a request with SelfAdListener
 * to the TAdBannerView and loads it. A click on either the ad or the close button ends in
 * destroyAd, which destroys the banner view before the base teardown.
 */
package com.android.core.stormui.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.core.stormui.StormCode;
import com.android.core.stormui.AppResources;
import com.android.core.stormui.log.DebugLog;
import com.android.core.stormui.native_ad.window.BaseBannerAd;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.impl.TAdListener;

/**
 * 自渲染底部横幅广告，带关闭按钮
 */
public class SelfBannerAd extends BaseBannerAd implements View.OnClickListener {
    private final String logTag = "SelfBannerUpwordward";
    private TAdBannerView bannerView;
    public SelfBannerAd(Context context) {
        super(context);
    }

    @Override
    protected void configureWindow() {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    /**
     * Forwards show events and error codes to the base listener. A timeout is sent as
     * StormCode.TIME_OUT instead of a formatted error.
     */
    private class SelfAdListener extends TAdListener {
        @Override
        public void onAdLoaded() {
            DebugLog.Log().d(logTag, "ad onAdLoaded");
        }

        @Override
        public void onAdShow() {
            // The base class's handling runs before the outside listener hears of the show.
            SelfBannerAd.this.onAdShown();
            DebugLog.Log().d(logTag, "ad  onAdShow");
            SelfBannerAd.this.listener.onAdShow();
        }

        @Override
        public void onAdClicked() {
            // Clicking the ad removes the whole banner, just as the close button does.
            destroyAd();
            DebugLog.Log().d(logTag, "ad  onAdClicked");
        }

        @Override
        public void onError(TAdError error) {
            DebugLog.Log().d(logTag, "ad  onError");
            if (SelfBannerAd.this.listener != null) {
                SelfBannerAd.this.listener.onAdError(StormCode.formatCode(error));
            }
        }

        @Override
        public void onTimeOut() {
            DebugLog.Log().d(logTag, "ad  onTimeOut");
            if (SelfBannerAd.this.listener != null) {
                SelfBannerAd.this.listener.onAdError(StormCode.TIME_OUT);
            }
        }
    }

    @Override
    public void showAd(String placementId, String channel, int width) {
        super.showAd(placementId, channel, width);
        // Both views come from rootView, which super.showAd must have set; the close button works
        // before any ad has loaded.
        bannerView = (TAdBannerView) rootView.findViewById(AppResources.Ids.self_banner_tv);
        ImageView close = (ImageView) rootView.findViewById(AppResources.Ids.self_banner_close);
        close.setOnClickListener(this);
        TAdRequest adRequest = new TAdRequest.TAdRequestBuild().setListener(new SelfAdListener()).build();
        if (null != bannerView) {
            bannerView.setAdRequest(adRequest);
            bannerView.setPlacementId(placementId);
            // The banner fills the width like its window; a width other than -1 then overrides
            // this through setBannerSize.
            bannerView.setBannerWH(true, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (width != -1) {
                bannerView.setBannerSize(width);
            }
            bannerView.loadAd();
            DebugLog.Log().d(logTag, "ad  begin load ad");
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.self_banner_wind_main;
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
        // Root and container both go GONE after the base shrink, so the window takes no space.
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
        // The SDK banner is destroyed before the base teardown runs.
        if (null != bannerView) {
            bannerView.destroy();
        }
        super.destroyAd();
    }

    @Override
    public void onClick(View v) {
        destroyAd();
    }
}
