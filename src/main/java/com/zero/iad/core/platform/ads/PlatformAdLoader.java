/*
 * Fans a list of AdItems out to native platforms and gathers their answers. loadAd sizes three
 * arrays to the list, picks a platform per item, gives it an ItemListener that knows its index,
 * and starts it; every answer, synchronous or late, goes through onItemDone, which records it once
 * and counts pending down. When pending reaches zero the non-null results go out in index order.
 * platforms and results stay filled afterwards, so registerViews can route a TAdNativeInfo back to
 * the platform that produced it.
 */
package com.zero.iad.core.platform.ads;

import android.view.View;

import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.constants.PlatformRegistry;
import com.zero.iad.core.impl.AdCommon;
import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.impl.InterceptAdProvider;
import com.zero.iad.core.impl.NativeAdProvider;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a group of native items, each through the first native platform that takes it, and
 * reports them together once every item has answered: onAdLoaded with the loaded ones in item
 * order, or onError when none loaded.
 */
public class PlatformAdLoader {

    private static final String TAG = "PlatformAdLoader";

    private List<AdItem> adItems;
    private TAdListener adListener;
    private Intercept intercept = null;

    /**
     * Index i of platforms, results and answered all belong to adItems.get(i); loadAd replaces the
     * arrays on each call.
     */
    private NativeAdProvider[] platforms;
    private TAdNativeInfo[] results;
    private boolean[] answered;
    /**
     * Items not yet answered; the whole group is reported when this reaches 0.
     */
    private int pending;
    /**
     * Error of the latest failing item; reported only when no item loaded.
     */
    private TAdError lastError;

    public void setAdItems(List<AdItem> adItems) {
        this.adItems = adItems;
    }

    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    public void setIntercept(Intercept intercept) {
        this.intercept = intercept;
    }

    /**
     * Tries the registered classes in order, building a fresh instance each time with the
     * no-argument constructor; the first one that is available and binds the item wins, and later
     * classes are not created. Refusing instances are dropped without destroy. A winner that is
     * not a NativeAdProvider throws ClassCastException, which loadAd catches as NO_PLATFORM.
     */
    private NativeAdProvider findPlatform(AdItem item) throws Exception {
        for (Class<? extends AdCommon> clazz : PlatformRegistry.nativePlatforms) {
            AdCommon platform = clazz.newInstance();
            if (platform.isAvailable() && platform.bindAdItem(item)) {
                return (NativeAdProvider) platform;
            }
        }
        return null;
    }

    public void loadAd() {
        // A null or empty list answers at once with NO_AD and creates no arrays.
        if (adItems == null || adItems.isEmpty()) {
            if (adListener != null) {
                adListener.onError(TAdError.NO_AD);
            }
            return;
        }
        int count = adItems.size();
        platforms = new NativeAdProvider[count];
        results = new TAdNativeInfo[count];
        answered = new boolean[count];
        // pending is set before any platform starts because a platform may answer inside its own
        // loadAd, as NativeAd does.
        pending = count;
        lastError = null;
        for (int i = 0; i < count; i++) {
            AdItem item = adItems.get(i);
            try {
                // A null entry is treated like an item no platform takes.
                NativeAdProvider platform = item != null ? findPlatform(item) : null;
                if (platform == null) {
                    // continue leaves platforms[i] null, so registerViews and destroy skip this
                    // index.
                    onItemDone(i, null, TAdError.NO_PLATFORM);
                    continue;
                }
                platforms[i] = platform;
                platform.setPlacementId(item.getPlacementId());
                platform.setAdListener(new ItemListener(i));
                // Only AD_SELF items get the intercept; the cast expects the platform that took
                // such an item to implement InterceptAdProvider, and a ClassCastException lands in
                // the catch below.
                if (item.getAdSource() == AdSource.AD_SELF && intercept != null) {
                    ((InterceptAdProvider) platform).setIntercept(intercept);
                }
                // Started last, after placement and listener are set, since it may call back
                // before returning.
                platform.loadAd();
            } catch (Exception e) {
                // An exception from lookup, setup or loadAd counts as NO_PLATFORM for this item;
                // if the item had already answered, onItemDone ignores this second report.
                Logger.getInstance().error(TAG, e.getMessage());
                onItemDone(i, null, TAdError.NO_PLATFORM);
            }
        }
    }

    private void onItemDone(int index, TAdNativeInfo info, TAdError error) {
        // Ignores answers before loadAd, an index outside the arrays, and repeated answers, so
        // each item lowers pending at most once.
        if (answered == null || index >= answered.length || answered[index]) {
            return;
        }
        answered[index] = true;
        results[index] = info;
        if (error != null) {
            // A success passes null and leaves lastError as it was.
            lastError = error;
        }
        pending--;
        // With no listener the answer is still recorded, but nothing is reported.
        if (pending > 0 || adListener == null) {
            return;
        }
        // Example with three items where item 1 fails with NO_PLATFORM: results is [a, null, c]
        // and the listener gets [a, c] in that order; if all three fail it gets the last recorded
        // error instead.
        List<TAdNativeInfo> loaded = new ArrayList<>();
        for (TAdNativeInfo result : results) {
            if (result != null) {
                loaded.add(result);
            }
        }
        if (loaded.isEmpty()) {
            // NO_AD is the fallback for when every failure was reported with a null error.
            adListener.onError(lastError != null ? lastError : TAdError.NO_AD);
        } else {
            adListener.onAdLoaded(loaded);
        }
    }

    /**
     * The first view is taken as the root; all of them become click views of the platform that
     * loaded the given info.
     */
    public void registerViews(List<View> views, TAdNativeInfo nativeInfo) {
        if (results == null || views == null || views.isEmpty()) {
            return;
        }
        for (int i = 0; i < results.length; i++) {
            // Matched by reference, not equals, so only the exact object this loader handed out
            // finds its platform; a null info never matches.
            if (results[i] != null && results[i] == nativeInfo && platforms[i] != null) {
                platforms[i].registerViews(views.get(0), views, nativeInfo);
                return;
            }
        }
        Logger.getInstance().error(TAG, "registerViews: the info was not loaded by this loader");
    }

    /**
     * platforms and results are not cleared here, so a later registerViews still reaches a
     * destroyed platform.
     */
    public void destroy() {
        if (platforms != null) {
            for (NativeAdProvider platform : platforms) {
                if (platform != null) {
                    platform.destroy();
                }
            }
        }
        // With the listener gone, answers arriving later are recorded but not reported, and
        // ItemListener forwards nothing.
        adListener = null;
        intercept = null;
    }

    /**
     * Binds one platform's callbacks to one index: load answers go through onItemDone, while show,
     * click and close pass straight to the outer listener, read at call time.
     */
    private class ItemListener extends TAdListener {
        private final int index;

        ItemListener(int index) {
            this.index = index;
        }

        @Override
        public void onAdLoaded(TAdNativeInfo info) {
            // A load with a null info counts as a NO_AD failure for this item.
            onItemDone(index, info, info == null ? TAdError.NO_AD : null);
        }

        @Override
        public void onError(TAdError error) {
            onItemDone(index, null, error);
        }

        @Override
        public void onAdShow() {
            if (adListener != null) {
                adListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
