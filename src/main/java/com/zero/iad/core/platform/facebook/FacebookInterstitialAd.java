package com.zero.iad.core.platform.facebook;

import android.content.Context;

import com.common.core.AppContextProvider;
import com.facebook.ads.a_2;
import com.facebook.ads.c;
import com.facebook.ads.i;
import com.facebook.ads.j;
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
    private i interstitialAd;
    private long lastClickTime;
    private AdItem adItem;

    @Override
    public void loadAd() {
        Logger.getInstance().logResource("AdInterstitialFacebook", R.string.request_fb_interstitial);
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        // Each load builds a new ad object with the application context. setContext is ignored.
        interstitialAd = new i(AppContextProvider.getContext(), placementId);
        interstitialAd.a(new j() {
            @Override
            public void a(a_2 ad) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void a(a_2 ad, c error) {
                Logger.getInstance().error("AdInterstitialFacebook", error.b());
                // adError stays null when error is null, and the listener then receives null.
                TAdError adError = null;
                if (error != null) {
                    adError = PlatformUtil.toAdError(error.a());
                }
                if (adListener != null) {
                    adListener.onError(adError);
                }
            }

            @Override
            public void b(a_2 ad) {
                long nowTime = System.currentTimeMillis();
                // Same 2000 ms click window as the banner. Here lastClickTime is updated before
                // onAdClicked is called.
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

            @Override
            public void c(a_2 ad) {
            }

            @Override
            public void d(a_2 ad) {

            }

            @Override
            public void e(a_2 ad) {
                // The object is released and cleared here, so show does nothing until loadAd runs
                // again.
                if(interstitialAd != null) {
                    interstitialAd.b();
                    interstitialAd = null;
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        interstitialAd.a();
    }

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void show() {
        // Does nothing unless loadAd has run and c() returns true. Impression trackers and
        // onAdShow are sent only after d() is called.
        if (interstitialAd != null && interstitialAd.c()) {
            interstitialAd.d();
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
            interstitialAd.b();
            // Clearing the field also makes a later show a no-op.
            interstitialAd = null;
        }
        Logger.getInstance().debug("AdInterstitialFacebook", "destroy");
    }

    // 接收Fan的广告
    @Override
    public boolean bindAdItem(AdItem adItem) {
        this.adItem = adItem;
        return this.adItem != null && this.adItem.getAdSource() == AdSource.AD_FAN;
    }

    @Override
    public boolean isAvailable() {
        boolean result = false;
        try {
            Class.forName("com.facebook.ads.i");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error("AdInterstitialFacebook", "Platform not exists");
        }
        return result;
    }
}
