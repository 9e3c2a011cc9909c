/*
 * Loads Admob native ads for several placement ids at once and merges the results into a single
 * onAdLoaded. setPlacementId splits a comma list, and loadAd sends one request per id through a
 * shared AdmobNativeLoader. A result for the first id is posted to the handler at once. A result
 * for any other id starts a wait of the item's wait time, so the first id can still win. Whichever
 * delivery runs first cancels the rest by clearing the handler. Errors are counted, and a single
 * onError is reported after as many failures as there are ids.
 */
package com.zero.iad.core.platform.admob;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.impl.AdmobTadListener;
import com.zero.iad.core.impl.NativeAdProvider;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdmobNativeAd implements NativeAdProvider {

    private TAdListener adListener;

    private ArrayList<String> placementIds;
    private AdmobNativeLoader loader;
    private AdItem adItem;

    /**
     * Android binds this Handler to the Looper of the thread that creates it, so deliveries run on
     * that thread. notifyLoaded and destroy set it to null, which makes every later result post
     * nothing.
     */
    private Handler handler = new Handler();

    // Failures since the last report. adListener.onError fires only once failures
    // reach the number of ids, e.g. on the 3rd failure with 3 ids, and then the
    // count resets. A success does not reset it; each loadAd does.
    private int count = 0;

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setPlacementId(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            // For example "a,b,c" gives the ids [a, b, c] in that order, and the order decides
            // which id counts as first. Parts are not trimmed. An empty or null argument keeps the
            // previous list.
            String[] res = placementId.split(",");
            if (placementIds == null) {
                placementIds = new ArrayList<>();
            }
            // Each call replaces the earlier ids instead of adding to them.
            placementIds.clear();
            placementIds.addAll(Arrays.asList(res));
        }
    }


    @Override
    public void unregisterView() {

    }

    @Override
    public boolean isAvailable() {
        try {
            // Both format classes must be present, because AdmobNativeLoader may register handlers
            // for either one.
            Class.forName("com.google.android.gms.ads.formats.NativeAppInstallAd");
            Class.forName("com.google.android.gms.ads.formats.NativeContentAd");
            return true;
        } catch (Exception e) {
            Logger.getInstance().error("AdNativeAdmob",
                    "Platform not exists");
            return false;
        }
    }

    @Override
    public void registerViews(View container, List<View> iconAndCoverUserViewList, TAdNativeInfo adNativeInfo) {
        // The views are not used. This only sends the item's impression trackers and calls
        // onAdShow.
        if(adItem!= null&& adItem.getImptrackers()!= null  ){
            TrackingSender.sendImpTrackers("",adItem.getImptrackers(),adItem.getCacheNum());
        }
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    @Override
    public boolean bindAdItem(AdItem item) {
        adItem = item;
        if (adItem != null && adItem.getAdSource() == AdSource.AD_ADMOB) {
            return true;
        }
        return false;
    }


    /**
     * bindAdItem and setPlacementId must come first, or this only logs. The loader is built once
     * and reused; the failure count starts again at each call.
     */
    @Override
    public void loadAd() {
        if (adItem != null && placementIds != null && placementIds.size() > 0) {
            Logger.getInstance().logResource("AdNativeAdmob",
                    R.string.request_google_native);
            // A handler cleared by a previous delivery or by destroy is recreated here, so each
            // loadAd can deliver one result again.
            if (handler == null) {
                    handler = new Handler();
            }

            if (loader == null) {
                // The anonymous listener reads this object's fields when each callback arrives, so
                // a later setAdListener or bindAdItem still takes effect on the reused loader.
                loader = new AdmobNativeLoader(new AdmobTadListener() {
                    @Override
                    public void onAdLoaded(TAdNativeInfo nativeResponse, String placementId) {
                               onPlatformLoaded(nativeResponse, placementId);
                    }

                    @Override
                    public void onError(TAdError error, String placementId) {
                        if(placementIds!= null && placementIds.size() > 0 ) {
                            count++;
                            // Equivalent to count >= number of ids.
                            if( count > placementIds.size() || count == placementIds.size()) {
                                if (adListener != null) {
                                    adListener.onError(error);
                                }
                                count = 0;
                            }
                        }
                        Logger.getInstance().debug("AdNativeAdmob", "onError count:=" + count + " plaformId" + placementId);
                    }

                    @Override
                    public void onAdClicked(String placementId) {
                        // Click trackers are sent only when a listener is set, unlike the
                        // impression path in registerViews.
                        if (adListener != null ) {
                            if(adItem!= null &&adItem.getClkUrlsList()!= null  ){
                                TrackingSender.sendClickTrackers("",adItem.getClkUrlsList(),adItem.getCacheNum());
                            }
                            adListener.onAdClicked();
                            Logger.getInstance().debug("AdNativeAdmob", "onAdClicked plaformId:=" + placementId);
                        }
                    }
                });
            }

            count = 0;
            // Every id is requested in list order, but the results may arrive in any order and on
            // other threads.
            for (int i = 0; i < placementIds.size(); i++) {
                loader.loadAd(placementIds.get(i), adItem);
            }
        } else {
            Logger.getInstance().debug("AdNativeAdmob", "mAdItem is null");
        }

    }

    /**
     * Removing all callbacks cancels a pending delayed delivery. Nulling the handler then drops
     * any result that arrives later.
     */
    private void notifyLoaded(TAdNativeInfo adNativeInfo) {
        if (handler != null ) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        waitingForFirst = false;
        if (adListener != null) {
            Logger.getInstance().debug("AdNativeAdmob",
                    "load admob ad finish call user onload method");
            adListener.onAdLoaded(adNativeInfo);
        }

    }

    /**
     * True while a delayed delivery for a non-first id is pending, so that only one timer is
     * started.
     */
    private boolean waitingForFirst = false;
    /**
     * Synchronized because loader callbacks for different ids may arrive concurrently.
     */
    private synchronized void onPlatformLoaded(final TAdNativeInfo adNativeInfo, final String placementId) {
        if(placementIds!= null && placementIds.size() > 0) {
                // An id that is not in the list gives -1 and follows the non-first path.
                int index = placementIds.indexOf(placementId);
                // With ids [a, b] and a wait time of 3: b arrives at t=1 s and is scheduled for
                // t=4 s. If a arrives at t=2 s, it is posted at once, and its notifyLoaded cancels
                // b's timer. If a arrives at t=5 s instead, b has already been delivered, the
                // handler is null, and a is dropped.
                if (index == 0) {
                    if (handler != null ) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.getInstance().debug("AdNativeAdmob", "onLoadAd plaformId is first plaformId:=" +placementId );
                                    // 回调;
                                        notifyLoaded(adNativeInfo);
                                }
                            }, 0);
                    }
                } else {
                    // While a wait is pending, results from other non-first ids are ignored, so
                    // the first of them to arrive is the one delivered when the wait ends.
                    if (!waitingForFirst) {
                        if (handler != null ) {
                            waitingForFirst = true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        Logger.getInstance().debug("AdNativeAdmob", "onLoadAd end wait:=" + (adItem.getWaitTime()) + "s plaformId:=" + placementId);
                                        //回掉
                                        notifyLoaded(adNativeInfo);
                                }
                            }, adItem.getWaitTime() * 1000);
                            Logger.getInstance().debug("AdNativeAdmob", "onLoadAd start wait:=" + (adItem.getWaitTime()) + "s plaformId:=" + placementId);
                        }
                    }
                }
            }

    }


    /**
     * The item and the listener are cleared, and a pending delivery is cancelled with the handler.
     * The loader stays, and later callbacks post nothing until loadAd creates a new handler.
     */
    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        waitingForFirst = false;
        adItem = null;
        adListener = null;
        Logger.getInstance().debug("AdNativeAdmob", "destroy");
    }

}
