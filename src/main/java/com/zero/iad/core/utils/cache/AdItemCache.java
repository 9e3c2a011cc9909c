/*
 * Keeps two longs per placement in the shared preferences, each under a fixed prefix joined to the
 * placement id. saveAdItem and updateCacheTime write them separately, and isCacheExpired reads
 * both together.
 */
package com.zero.iad.core.utils.cache;

import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.utils.SharedPrefsUtil;

/**
 * Keeps, per placement, when its answer was stored and how long it may be served from the store:
 * the offline_time of the last item shown for it, in seconds.
 */
public class AdItemCache {

    private static final String CACHE_TIME = "cache_time";
    private static final String CACHE_EXPIRY = "cache_expiry";

    public static void saveAdItem(String placementId, AdItem adItem) {
        if (adItem == null) {
            return;
        }
        // A null item returns early and leaves the earlier expiry in place.
        SharedPrefsUtil.getSharedPrefs().put(CACHE_EXPIRY + placementId, (long) adItem.getOffline_time());
    }

    public static void updateCacheTime(String placementId) {
        SharedPrefsUtil.getSharedPrefs().put(CACHE_TIME + placementId, System.currentTimeMillis());
    }

    /**
     * True until an answer has been stored for the placement, once its offline_time has passed,
     * and always when offline_time is 0.
     */
    public static boolean isCacheExpired(String placementId) {
        long cacheTime = SharedPrefsUtil.getSharedPrefs().getLong(CACHE_TIME + placementId, 0L);
        // Turns seconds into milliseconds, so an offline_time of 300 keeps the answer fresh for
        // 300000 ms after the last updateCacheTime.
        long expiry = SharedPrefsUtil.getSharedPrefs().getLong(CACHE_EXPIRY + placementId, 0L) * 1000L;
        return cacheTime == 0L || System.currentTimeMillis() - cacheTime >= expiry;
    }
}
