/*
 * Serves an AD_SELF item as a native ad. bindAdItem keeps the item, loadAd converts it through
 * PlatformUtil.toNativeInfo and screens title and description, registerViews hooks one shared
 * click listener onto the caller's views, and handleClick sends click trackers, opens the deeplink
 * or landing and notifies the listener. All state sits in fields filled by the setters, so
 * bindAdItem and setAdListener have to come before loadAd; destroy clears it again.
 */
package com.zero.iad.core.platform.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.impl.InterceptAdProvider;
import com.zero.iad.core.impl.NativeAdProvider;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

import java.util.List;

/**
 * Native ad served by the ad server itself. Loading turns the item into a TAdNativeInfo; the
 * caller's views then show it: registering them sends the impression trackers, a click on any of
 * them sends the click trackers and opens the landing.
 */
public class NativeAd implements NativeAdProvider, InterceptAdProvider {

    private AdItem adItem;
    private TAdListener adListener;
    private String placementId;
    /**
     * Passed through as is on every landing open, null included.
     */
    private Intercept intercept = null;
    /**
     * Kept so unregisterView can take the listener off exactly the views registerViews set it on.
     */
    private List<View> clickViews;
    /**
     * Time of the last accepted click in ms; it starts at 0, so the first click always passes the
     * 2000 ms gap.
     */
    private long lastClickTime;

    private void openLanding(Context context, AdItem adInfo) {
        if (adInfo == null || context == null) {
            return;
        }
        // A deeplink wins over the landing url, though the landing url still goes along; webview
        // == 1 is passed as a flag. An item with neither does nothing here, but trackers and
        // onAdClicked still happen.
        if (!TextUtils.isEmpty(adInfo.getDeeplink())) {
            PlatformUtil.openIntent(context, adInfo.getDeeplink(), adInfo.getLanding_url(), 0, intercept, adInfo.getWebview() == 1);
        } else if (!TextUtils.isEmpty(adInfo.getLanding_url())) {
            PlatformUtil.openLandingUrl(context, adInfo.getLanding_url(), intercept, adInfo.getWebview() == 1);
        }
    }

    private void handleClick(View view) {
        try {
            if (adItem == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Clicks within 2000 ms of the last accepted one are dropped: a click at 10000 ms is
            // taken, one at 11500 is ignored, one at 12100 is taken again, because lastClickTime
            // only moves on an accepted click.
            if (now - lastClickTime > 2000) {
                if (adItem.getClkUrlsList() != null) {
                    // Click trackers go out before the landing opens.
                    TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum());
                }
                openLanding(view.getContext(), adItem);
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                lastClickTime = now;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener shared by all click views; it reads adItem at click time, so a click reaching
     * it after destroy returns early.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClick(view);
        }
    };

    @Override
    public boolean isAvailable() {
        // Always true; bindAdItem alone decides whether this class serves an item.
        return true;
    }

    @Override
    public boolean bindAdItem(AdItem item) {
        // The item is kept even when false is returned, so a rejected item stays here until the
        // next bind or destroy.
        this.adItem = item;
        return item != null && item.getAdSource() == AdSource.AD_SELF;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void setAdListener(TAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setIntercept(Intercept intercept) {
        this.intercept = intercept;
    }

    /**
     * A title or text that MediaControl finds sensitive ends in SENSITIVE_ERROR instead.
     */
    @Override
    public void loadAd() {
        if (adItem == null) {
            if (adListener != null) {
                adListener.onError(TAdError.UNKNOWN_ERROR);
            }
            return;
        }
        // Screening runs on the converted title and description, not on the raw item fields.
        TAdNativeInfo nativeInfo = PlatformUtil.toNativeInfo(adItem);
        if (MediaControl.isSensitive(nativeInfo.getTitle())
                || MediaControl.isSensitive(nativeInfo.getDescription())) {
            if (adListener != null) {
                adListener.onError(TAdError.SENSITIVE_ERROR);
            }
            return;
        }
        Logger.getInstance().debug("AdNativeGemini", "self native ad loaded, placementId:=" + placementId);
        if (adListener != null) {
            adListener.onAdLoaded(nativeInfo);
        }
    }

    /**
     * Each registration counts as a show: the impression trackers go out and onAdShow is raised.
     */
    @Override
    public void registerViews(View rootView, List<View> clickViews, TAdNativeInfo nativeInfo) {
        // Without a root or a list of click views nothing is bound and no impression is sent.
        if (rootView == null || clickViews == null) {
            return;
        }
        // A later call replaces this list, so unregisterView only clears the views of the most
        // recent call.
        this.clickViews = clickViews;
        for (View view : clickViews) {
            view.setOnClickListener(clickListener);
        }
        // Impression trackers go out on every call, whether or not a listener is set.
        if (adItem != null && adItem.getImptrackers() != null) {
            TrackingSender.sendImpTrackers("", adItem.getImptrackers(), adItem.getCacheNum());
        }
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    @Override
    public void unregisterView() {
        // Does nothing when nothing is registered; nulling clickViews makes a repeated call a
        // no-op.
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(null);
            }
            clickViews = null;
        }
    }

    @Override
    public void destroy() {
        // Views are released first, while clickViews is still known; the fields are then nulled so
        // a late click returns early and no callback reaches the old listener.
        unregisterView();
        adItem = null;
        adListener = null;
        intercept = null;
        Logger.getInstance().debug("AdNativeGemini", "destroy");
    }
}
