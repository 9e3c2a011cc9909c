/*
 * Shows a banner in a full-width floating window at the bottom of the screen, built on
 * BaseBannerAd. configureWindow sets match-parent width and bottom gravity, and hides adContainer
 * until showChildAd reveals it. showAd lets the base class prepare, recolors the banner's parent
 * layout when the channel is "901", then attaches a request with UpwardAdListener to the
 * TAdBannerView and loads it. Shows and errors go to the base listener, and a click ends in
 * destroyAd, which destroys the banner before the base teardown.
 */
package com.android.core.stormui.banner;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.core.stormui.StormCode;
import com.android.core.stormui.AppResources;
import com.android.core.stormui.log.DebugLog;
import com.android.core.stormui.native_ad.window.BaseBannerAd;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.impl.TAdListener;

/**
 * 底部横幅广告
 */
public class UpwardBannerAd extends BaseBannerAd {

    private final String logTag = "BannerUpwordwardWindShow";

    private TAdBannerView bannerView;

    public UpwardBannerAd(Context context) {
        super(context);
    }

    @Override
    protected void configureWindow() {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Stays hidden until showChildAd sets it VISIBLE.
        adContainer.setVisibility(View.INVISIBLE);
        layoutParams.gravity = Gravity.BOTTOM;
    }

    /**
     * Feeds SDK events back into this banner; load events are only logged, and a timeout becomes
     * StormCode.TIME_OUT.
     */
    private class UpwardAdListener extends TAdListener {
        @Override
        public void onAdLoaded() {
            DebugLog.Log().d(logTag, "ad onAdLoaded");
        }

        @Override
        public void onAdShow() {
            // The base class's handling runs before the outside listener is told of the show.
            UpwardBannerAd.this.onAdShown();
            DebugLog.Log().d(logTag, "ad  onAdShow");
            UpwardBannerAd.this.listener.onAdShow();
        }

        @Override
        public void onAdClicked() {
            // A click removes the whole banner.
            destroyAd();
            DebugLog.Log().d(logTag, "ad  onAdClicked");
        }

        @Override
        public void onError(TAdError error) {
            DebugLog.Log().d(logTag, "ad " + " onError");
            if (UpwardBannerAd.this.listener != null) {
                UpwardBannerAd.this.listener.onAdError(StormCode.formatCode(error));
            }
        }

        @Override
        public void onTimeOut() {
            DebugLog.Log().d(logTag, "ad  onTimeOut");
            if (UpwardBannerAd.this.listener != null) {
                UpwardBannerAd.this.listener.onAdError(StormCode.TIME_OUT);
            }
        }
    }

    @Override
    public void showAd(String placementId, String channel, int width) {
        // rootView is used unchecked below, so super.showAd must have set it.
        super.showAd(placementId, channel, width);

        bannerView = (TAdBannerView) rootView.findViewById(AppResources.Ids.banner_view);
        LinearLayout bannerLL = (LinearLayout) rootView.findViewById(AppResources.Ids
                .banner_parent_ll);
        // channel must be non-null because equals is called on it. Only the channel "901", with
        // the parent layout present, gets the color_ff000000 background.
        if (channel.equals("901") && bannerLL != null) {
            // The getColor overload that takes a Theme argument is used only above Marshmallow;
            // older versions use the single-argument form.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                bannerLL.setBackgroundColor(context.getResources().getColor(AppResources.Colors
                        .color_ff000000, null));
            } else {
                bannerLL.setBackgroundColor(context.getResources().getColor(AppResources.Colors
                        .color_ff000000));
            }
        }
        TAdRequest adRequest =
                new TAdRequest.TAdRequestBuild().setListener(new UpwardAdListener()).build();
        if (null != bannerView) {
            bannerView.setAdRequest(adRequest);
            bannerView.setPlacementId(placementId);
            // Unlike its match-parent window, the banner itself wraps its content. A width other
            // than -1, for example 320, is applied with setBannerSize(320).
            bannerView.setBannerWH(true, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager
                    .LayoutParams.WRAP_CONTENT);
            if (width != -1) {
                bannerView.setBannerSize(width);
            }
            bannerView.loadAd();
            DebugLog.Log().d(logTag, "ad  begin load ad");
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.banner_up_wind_main;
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
        // After the base shrink, both views go GONE so the bottom window takes no space.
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
        // The SDK banner is destroyed first, then the base teardown runs.
        if (null != bannerView) {
            bannerView.destroy();
        }
        super.destroyAd();
    }

}
