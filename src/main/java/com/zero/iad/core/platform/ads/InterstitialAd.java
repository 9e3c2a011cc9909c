/*
 * Drives a full-screen ad for one bound item. loadAd checks that the content can be shown and
 * reports loaded or an error, show starts TAdActivity with the item, and a broadcast receiver
 * relays show, click, close and error events to the listener. The receiver is created and
 * registered on the application context during loadAd, listens for actions suffixed with the
 * item's ad id, and removes itself after a click, close or error. A click also opens the item's
 * deep link or landing page through the context given to setContext. destroy unregisters the
 * receiver and drops the context, listener and interceptor.
 */
package com.zero.iad.core.platform.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.common.core.AppContextProvider;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.constants.AdBroadcastActions;
import com.zero.iad.core.http.callback.DrawableResponseListener;
import com.zero.iad.core.http.request.DownLoadRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.impl.InterceptAdProvider;
import com.zero.iad.core.impl.InterstitialPlatform;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.ui.activity.TAdActivity;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

import java.lang.ref.WeakReference;

public class InterstitialAd implements InterstitialPlatform, InterceptAdProvider {

    private AdItem adItem;
    private Context mContext;
    private String placementId;
    private TAdListener adListener;
    private InterstitialReceiver receiver;
    private Intercept intercept = null;

    /**
     * Must unregister on the same application context used for registration. Clearing receiver
     * lets the next loadAd register a fresh one, and a second call does nothing.
     */
    private void unregisterInterstitialReceiver() {
        if (null != receiver) {
            AppContextProvider.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Holds the ad and listener weakly so a registered receiver does not keep them alive, and once
     * the ad is collected broadcasts are ignored. The listener is fixed at construction, so one
     * set after loadAd does not get these events.
     */
    private static class InterstitialReceiver extends BroadcastReceiver {

        private WeakReference<InterstitialAd> interstitialRef;
        private WeakReference<TAdListener> listenerRef;

        InterstitialReceiver(InterstitialAd interstitial, TAdListener listener) {
            interstitialRef = new WeakReference<>(interstitial);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            InterstitialAd interstitial = interstitialRef.get();
            if (interstitial == null) {
                return;
            }
            // Actions are matched by prefix because registration appends "_" plus the ad id to
            // each base action.
            if (action.startsWith(AdBroadcastActions.interstitialAdAction)) {
                // An ad_clicked extra of 0 means a click; any other value, or a missing extra
                // (default 1), is treated as a close.
                boolean clicked = (intent.getIntExtra("ad_clicked", 1) == 0);
                if (clicked) {
                    Logger.getInstance().debug("AdInterstitialGemini", "onReceive");
                    if (null != interstitialRef.get()) {
                        interstitialRef.get().openAdLanding();
                    }
                    if (null != listenerRef.get()) {
                        listenerRef.get().onAdClicked();
                    }
                } else {
                    if (null != listenerRef.get()) {
                        listenerRef.get().onAdClosed();
                    }
                }
                // A click or close ends the ad, so the receiver is removed, whereas a show event
                // keeps it registered for the later outcome.
                interstitial.unregisterInterstitialReceiver();
                interstitial.receiver = null;
            } else if (action.startsWith(AdBroadcastActions.interstitialShowAction)) {
                if (null != listenerRef.get()) {
                    listenerRef.get().onAdShow();
                }
            } else if (action.startsWith(AdBroadcastActions.interstitialErrorAction)) {
                if (null != listenerRef.get()) {
                    // Reported as error code -101 with the broadcast's reason text, which is null
                    // when that extra is absent.
                    listenerRef.get().onError(new TAdError(-101, intent.getStringExtra("reason")));
                }
                interstitial.unregisterInterstitialReceiver();
                interstitial.receiver = null;
            }
        }
    }


    /**
     * Deep link first with the landing URL as its fallback, otherwise the landing URL itself, each
     * with the interceptor and the webview flag; nothing happens without an item or a context.
     */
    private void openLanding(Context context, AdItem adInfo) {
        if (null == adInfo || null == context) {
            return;
        }

        if (!TextUtils.isEmpty(adInfo.getDeeplink())) {
            PlatformUtil.openIntent(context, adInfo.getDeeplink(), adInfo.getLanding_url(), 0, intercept, adInfo.getWebview() == 1);
        } else if (!TextUtils.isEmpty(adInfo.getLanding_url())) {
            PlatformUtil.openLandingUrl(context, adInfo.getLanding_url(), intercept, adInfo.getWebview() == 1);
        }
    }

    /**
     * Runs on a click broadcast using the context from setContext, and exceptions from the launch
     * are swallowed so the receiver keeps working.
     */
    private void openAdLanding() {
        try {
            openLanding(mContext, adItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerInterstitialReceiver() {
        IntentFilter filter = new IntentFilter();
        // Each action carries the ad id, so this receiver reacts only to broadcasts for its own
        // item; adItem must already be bound.
        filter.addAction(AdBroadcastActions.interstitialAdAction + "_" + adItem.getAdId());
        filter.addAction(AdBroadcastActions.interstitialShowAction + "_" + adItem.getAdId());
        filter.addAction(AdBroadcastActions.interstitialErrorAction + "_" + adItem.getAdId());
        // From Android 13 (TIRAMISU) on, the receiver is registered as not exported, so broadcasts
        // from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContextProvider.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContextProvider.getContext().registerReceiver(receiver, filter);
        }
        Logger.getInstance().debug("AdInterstitialGemini", "registerInterstitialAdReceiver");
    }

    /**
     * Stores the item even when it is null or rejected; returns true only for a non-null item
     * whose source is AD_SELF.
     */
    @Override
    public boolean bindAdItem(AdItem adItem) {
        this.adItem = adItem;
        if (adItem != null) {
            switch (adItem.getAdSource()) {
                case AD_SELF:
                    return true;
            }
        }
        return false;
    }

    /**
     * Leaves adItem in place; only the receiver, context, listener and interceptor are released.
     */
    @Override
    public void destroy() {
        unregisterInterstitialReceiver();
        mContext = null;
        adListener = null;
        intercept = null;
        Logger.getInstance().debug("AdInterstitialGemini", "destroy");
    }

    /**
     * The receiver is registered before any content check, so on the HTML and error paths too it
     * stays until an outcome broadcast or destroy. HTML items (html_flag 1 with adm) are reported
     * loaded at once without fetching. For other items the image is downloaded but not stored
     * here, and a non-null drawable just triggers onAdLoaded.
     */
    @Override
    public void loadAd() {
        if (adItem == null) {
            if (null != adListener) {
                adListener.onError(TAdError.UNKNOWN_ERROR);
            }
            return;
        }
        // A second loadAd keeps the first receiver and the listener it captured.
        if (null == receiver) {
            receiver = new InterstitialReceiver(this, adListener);
            registerInterstitialReceiver();
        }
        if (adItem.getHtml_flag() == 1 && !TextUtils.isEmpty(adItem.getAdm())) {
            if (null != adListener) {
                adListener.onAdLoaded();
            }
            return;
        }
        // A non-HTML item without an image URL reports INVALID_URL.
        if (TextUtils.isEmpty(adItem.getIurl())) {
            if (null != adListener) {
                adListener.onError(TAdError.INVALID_URL);
            }
            return;
        }
        new DownLoadRequest().setListener(new DrawableResponseListener() {
            @Override
            protected void onRequestError(TAdError error) {
                if (adListener != null) {
                    adListener.onError(error);
                }
            }

            @Override
            public void onRequestSuccess(int statusCode, Drawable dr, RequestBase request) {
                if (null != dr) {
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                }
            }
        }).setUrl(adItem.getIurl()).netRequestPreExecute();
    }

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * setContext must have been called first. NEW_TASK allows starting the activity from a
     * non-activity context, and the bound item is passed whole as the aditem extra.
     */
    @Override
    public void show() {
        Intent intent = new Intent(mContext, TAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("aditem", adItem);
        mContext.startActivity(intent);
    }

    /**
     * Always true.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void setIntercept(Intercept intercept) {
        this.intercept = intercept;
    }

}
