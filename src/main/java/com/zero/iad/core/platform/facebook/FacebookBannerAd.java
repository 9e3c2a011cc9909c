/*
 * Wraps the Facebook ads SDK banner view behind AdPlatform and AdCommon. Callers set the size
 * type, placement id and listener, call getAdView to build a new AdView, then call loadAd. Load,
 * click and error events are forwarded to the TAdListener. A bound AdItem supplies click tracker
 * URLs, sent at most once per two-second window. destroy releases the view, so getAdView must run
 * again before the next loadAd.
 */
package com.zero.iad.core.platform.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.impl.AdCommon;
import com.zero.iad.core.impl.AdPlatform;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

public class FacebookBannerAd implements AdPlatform, AdCommon {

    private String placementId;
    private TAdListener adListener;
    private AdItem adItem;
    private AdView bannerView;
    private AdSize adSize;
    /**
     * This is the time of the last accepted click in ms. It starts at 0, so the first click always
     * passes the 2000 ms check.
     */
    private long lastClickTime;
    /**
     * Values 0, 1 and 2 pick a banner size in getAdView, and the field defaults to 0.
     */
    private int adSizeType;

    @Override
    public View getAdView(Context context) {
        // adSizeType and placementId are read here, so set both before getAdView. An adSizeType
        // other than 0, 1 or 2 keeps the previous adSize, which starts as null.
        switch (adSizeType) {
            case 0:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;

            case 1:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;

            case 2:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
        }
        // The old view is released before its reference is overwritten by the new one.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new AdView(context, placementId, adSize);
        bannerView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                long nowTime = System.currentTimeMillis();
                // Clicks within 2000 ms of the last accepted one are dropped, with no trackers and
                // no listener call. With an accepted click at t=5000, t=6500 is ignored and t=7001
                // is accepted.
                if (nowTime - lastClickTime > 2000) {
                    // 广告已经被点击
                    if (adItem != null && adItem.getClkUrlsList() != null) {
                        TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum());
                    }

                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                    // This is updated only for accepted clicks, so the window is measured from the
                    // last accepted click.
                    lastClickTime = nowTime;
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.getInstance().error("AdBannerFacebook", error.getErrorMessage());
                // The SDK error code is mapped into the shared TAdError values before the listener
                // sees it.
                TAdError adError = PlatformUtil.toAdError(error.getErrorCode());
                if (adListener != null) {
                    adListener.onError(adError);
                }
            }

            // No impression trackers are sent anywhere in this class, including here.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        return bannerView;
    }

    @Override
    public void setBannerSize(int adSizeType) {
        this.adSizeType = adSizeType;
    }

    @Override
    public void loadAd() {
        Logger.getInstance().logResource("AdBannerFacebook", R.string.request_fb_banner);
        // Requires getAdView first. bannerView is null before getAdView and after destroy.
        bannerView.loadAd();
    }

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        Logger.getInstance().debug("AdBannerFacebook", "destroy");
    }

    // 接收Fan的广告
    @Override
    public boolean bindAdItem(AdItem adItem) {
        // The item is stored even when rejected, and its click trackers are used either way. The
        // method returns true only for a non-null item whose source is AD_FAN.
        this.adItem = adItem;
        return this.adItem != null && this.adItem.getAdSource() == AdSource.AD_FAN;
    }

    @Override
    public boolean isAvailable() {
        boolean result = false;
        try {
            // If the SDK class is missing, Class.forName throws. The exception is caught and the
            // method returns false.
            Class.forName("com.facebook.ads.AdView");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error("AdBannerFacebook", "Platform not exists");
        }
        return result;
    }
}
