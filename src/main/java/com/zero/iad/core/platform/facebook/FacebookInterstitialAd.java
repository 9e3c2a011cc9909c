/*
 * Wraps the Facebook ads SDK interstitial behind InterstitialAd. loadAd builds a new SDK
 * interstitial from the application context for the current placement id, destroying any earlier
 * one. It forwards load, error, click and dismiss events to the TAdListener. show displays a
 * loaded ad and sends the bound item's impression trackers. Click trackers are sent with a
 * two-second debounce. Dismissal destroys the SDK object, so loadAd must run again before the next
 * show.
 */
package com.zero.iad.core.platform.facebook;

import android.content.Context;

import com.common.core.AppContextProvider;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.impl.InterstitialAd;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

public class FacebookInterstitialAd implements InterstitialAd {

    private TAdListener adListener;
    private String placementId;
    /**
     * This is null before loadAd, after dismissal and after destroy. show checks for that.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * It starts at 0, so the first click always passes the 2000 ms check.
     */
    private long lastClickTime;
    private AdItem adItem;

    @Override
    public void loadAd() {
        Logger.getInstance().logResource("AdInterstitialFacebook", R.string.request_fb_interstitial);
        // Releasing the earlier SDK object first means each loadAd starts with a fresh instance.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new com.facebook.ads.InterstitialAd(AppContextProvider.getContext(), placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.getInstance().error("AdInterstitialFacebook", error.getErrorMessage());
                // adError stays null when the SDK passes no error, and the listener then receives
                // null.
                TAdError adError = null;
                if (error != null) {
                    adError = PlatformUtil.toAdError(error.getErrorCode());
                }
                if (adListener != null) {
                    adListener.onError(adError);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                long nowTime = System.currentTimeMillis();
                // Clicks within 2000 ms of the last accepted one are dropped entirely. With the
                // last accepted click at 5000, a click at 6500 is ignored.
                if (nowTime - lastClickTime > 2000) {
                    // 广告已经被点击
                    if (adItem != null && adItem.getClkUrlsList() != null) {
                        TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum());
                    }
                    lastClickTime = nowTime;
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }
            }

            // Neither SDK impression logging nor the displayed event is forwarded from these two
            // callbacks.
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // On dismissal the SDK object is released and the field cleared, so show does
                // nothing until loadAd runs again.
                if(interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The body is empty: the interstitial always uses the application context from
     * AppContextProvider, not the one passed here.
     */
    @Override
    public void setContext(Context context) {

    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void show() {
        // Does nothing unless loadAd has run and isAdLoaded() returns true. Impression trackers
        // and onAdShow are sent only after show() is called.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            if(adItem != null && adItem.getImptrackers() != null) {
                TrackingSender.sendImpTrackers("", adItem.getImptrackers(), adItem.getCacheNum());
            }
            if (adListener != null) {
                adListener.onAdShow();
            }
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        Logger.getInstance().debug("AdInterstitialFacebook", "destroy");
    }

    // 接收Fan的广告
    @Override
    public boolean bindAdItem(AdItem adItem) {
        // The item is stored even when rejected, and its trackers are still used. The method
        // returns true only for a non-null item whose source is AD_FAN.
        this.adItem = adItem;
        return this.adItem != null && this.adItem.getAdSource() == AdSource.AD_FAN;
    }

    @Override
    public boolean isAvailable() {
        boolean result = false;
        try {
            // If the SDK class is missing, Class.forName throws. The exception is caught and the
            // method returns false.
            Class.forName("com.facebook.ads.InterstitialAd");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error("AdInterstitialFacebook", "Platform not exists");
        }
        return result;
    }
}
