/*
 * Drives an Admob interstitial. loadAd builds a fresh SDK instance with the application context
 * and the stored placement id, and wires its events to the TAdListener. show displays the ad only
 * once it has loaded, then fires onAdShow and the bound item's impression trackers. Clicks are
 * tracked through the item's click URLs and debounced to one per 2000 ms. setPlacementId and
 * setAdListener should come before loadAd, because the SDK listener reads the current fields when
 * each event arrives.
 */
package com.zero.iad.core.platform.admob;

import android.content.Context;

import com.common.core.AppContextProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.impl.InterstitialAd;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

/**
 * 网络广告平台-Admob 注意：判断广告是否可用的时候可以简单通过判断Android SDK中class是否存在来进行。
 */
public class AdmobInterstitialAd implements InterstitialAd {

    /**
     * Replaced on every loadAd, and set to null by destroy; show checks it for null.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private  String placementId ;
    private  TAdListener adListener;
    private long lastClickTime;
    private AdItem adItem;


    @Override
    public boolean isAvailable() {
        try {
            Class.forName("com.google.android.gms.ads.InterstitialAd");
            return true;
        }catch (Exception e){
            Logger.getInstance().error("AdInterstitialAdmob",
                    "Platform not exists");
            return false;
        }
    }

    @Override
    public void loadAd() {
        // The application context from AppContextProvider is used, so the context passed to
        // setContext plays no part.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(AppContextProvider.getContext());
        interstitialAd.setAdUnitId(placementId);
        Logger.getInstance().logResource("AdInterstitialAdmob",
                R.string.request_google_interstitial);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The SDK's integer code becomes a TAdError for logging and for the listener.
                TAdError error = PlatformUtil.toAdError(errorCode);
                Logger.getInstance().error("AdInterstitialAdmob",
                        error.getErrorMessage());
                if (adListener != null) {
                    adListener.onError(error);
                }
            }

            @Override
            public void onAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                long time = System.currentTimeMillis();
                // Clicks at t=10000 and 11000 ms count once, because the second is 1000 ms after
                // the last counted one. Here lastClickTime is updated before the listener runs, so
                // a click re-entered from the listener is also dropped.
                if (time - lastClickTime > 2000L) {
                    if(adItem!= null && adItem.getClkUrlsList()!= null ){
                        TrackingSender.sendClickTrackers("",adItem.getClkUrlsList(),adItem.getCacheNum());
                    }
                  lastClickTime = time;
                  if (adListener != null) {
                    adListener.onAdClicked();
                   }
                }
            }
        });

        if(interstitialAd.isLoading() || interstitialAd.isLoaded()){
            return;
        }

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Nothing happens unless loadAd has run and isLoaded() is true. onAdShow and the impression
     * trackers fire only when that check passes.
     */
    @Override
    public void show() {
        if(interstitialAd!= null && interstitialAd.isLoaded()){
             interstitialAd.show();
             if(adListener!= null) {
                 adListener.onAdShow();
             }
             // Impression trackers are sent after onAdShow, and only when an item with a tracker
             // list was bound.
             if(adItem!= null && adItem.getImptrackers()!= null ){
                 TrackingSender.sendImpTrackers("",adItem.getImptrackers(),adItem.getCacheNum());
             }

        }

    }

    /**
     * The passed context is ignored; loadAd always uses the application context.
     */
    @Override
    public void setContext(Context context) {

    }

    /**
     * Drops the instance and the listener, so SDK callbacks no longer reach adListener.
     */
    @Override
    public void destroy() {
        interstitialAd = null;
        adListener = null;
        Logger.getInstance().debug("AdInterstitialAdmob",
                "destroy");
    }

    @Override
    public boolean bindAdItem(AdItem item) {
        // The item is stored whatever its source; only the return value depends on it being Admob.
        adItem = item;
        if(item != null && item.getAdSource() == AdSource.AD_ADMOB ) {
            return true;
        }
        return false;
    }
}
