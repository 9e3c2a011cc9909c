/*
 * Wraps an Admob AdView as a banner platform. setPlacementId and setBannerSize must run before
 * getAdView, which reads both once to build the view and attach an SDK listener that forwards
 * load, failure, close and click events to the TAdListener. loadAd then requests an ad on that
 * view. bindAdItem stores the item whose click URLs are sent on each counted click. A click within
 * 2000 ms of the last counted click is dropped.
 */
package com.zero.iad.core.platform.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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

/**
 * 网络广告平台-Admob 注意：判断广告是否可用的时候可以简单通过判断Android SDK中class是否存在来进行。
 *
 */
public class AdmobBannerAd implements AdPlatform,AdCommon {

	/**
	 * Null until getAdView runs, and null again after destroy; loadAd checks this before
	 * requesting.
	 */
	private AdView adView;
	private String placementId = "";
	private int adSizeType = 0;
	private TAdListener adListener = null;

	private long lastClickTime;
	private AdItem adItem;

	@Override
	public boolean isAvailable() {
		try {
			Class.forName("com.google.android.gms.ads.AdView");
			return true;
		} catch (Exception e) {
			Logger.getInstance().error("AdBannerAdmob",
					"Platform not exists");
			return false;
		}
	}

	@Override
	public View getAdView(Context context) {
		adView = new AdView(context);
		adView.setAdUnitId(placementId);
		// Types 0 and 3 and any unknown value give BANNER, 1 gives LARGE_BANNER and 2 gives
		// MEDIUM_RECTANGLE.
		switch (adSizeType) {
			case 0:
			case 3:
				adView.setAdSize(AdSize.BANNER);
				break;
			case 1:
				adView.setAdSize(AdSize.LARGE_BANNER);
				break;
			case 2:
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				break;
			default:
				adView.setAdSize(AdSize.BANNER);
				break;
		}

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// The SDK's integer code becomes a TAdError before it is logged and passed on.
				TAdError error = PlatformUtil.toAdError(errorCode);
				Logger.getInstance().error("AdBannerAdmob",
						error.getErrorMessage());
				if (adListener != null) {
					adListener.onError(error);
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}

			@Override
			public void onAdClicked() {
				long time = System.currentTimeMillis();
				// lastClickTime starts at 0, so the first click always counts. With clicks at
				// t=5000, 6500 and 7100 ms, the second is dropped (1500 ms gap). The third counts,
				// because the gap is measured from the last counted click (2100 ms).
				if (time - lastClickTime > 2000L) {
					if (adItem != null && adItem.getClkUrlsList() != null) {
						TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum());
					}
					if (adListener != null) {
						adListener.onAdClicked();
					}
					lastClickTime = time;
				}

			}
		});

		return adView ;
	}

	@Override
	public void loadAd() {
		// Calling this before getAdView, or after destroy, does nothing.
		if (adView != null) {
			Logger.getInstance().logResource("AdBannerAdmob",
					R.string.request_google_banner);
			adView.loadAd(new AdRequest.Builder().build());

		}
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
	public void setBannerSize(int adSizeType) {
		this.adSizeType = adSizeType;
	}

	/**
	 * After this, loadAd does nothing until getAdView builds a new view.
	 */
	@Override
	public void destroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		Logger.getInstance().debug("AdBannerAdmob", "destroy");

	}

	@Override
	public boolean bindAdItem(AdItem item) {
		// The item is stored even when it is null or from another source; the return value only
		// reports whether the source is Admob.
		adItem = item;
		if (adItem != null && adItem.getAdSource() == AdSource.AD_ADMOB) {
			return true;
		}
		return false;
	}
}
