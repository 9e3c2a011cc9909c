/*
 * Wraps the Facebook ads SDK native ad behind NativeAdProvider. loadAd builds a new NativeAd for
 * the placement id only when an AdItem is bound. It converts a loaded ad to TAdNativeInfo and
 * rejects it with SENSITIVE_ERROR if MediaControl flags its title or description. registerViews
 * attaches a loaded ad to the host view and sends impression trackers and onAdShow. Clicks send
 * click trackers every time, without a debounce. destroy clears the bound item, so bindAdItem must
 * run again before the next load.
 */
package com.zero.iad.core.platform.facebook;

import android.view.View;

import com.common.core.AppContextProvider;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.impl.NativeAdProvider;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FacebookNativeAd implements NativeAdProvider {

	private TAdListener adListener;
	private String placementId;
	/**
	 * This is replaced on each loadAd, and the earlier instance is destroyed first.
	 */
	private NativeAd nativeAd;
	private AdItem adItem;

	@Override
	public void setAdListener(TAdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public void registerViews(View view, List<View> childViews, TAdNativeInfo adInfo) {
		// Only the root view is registered, and childViews and adInfo are not read. Each call made
		// while the ad is loaded sends impression trackers and onAdShow again.
		if(view == null) {
			return;
		}
		if (nativeAd != null && nativeAd.isAdLoaded()) {
			nativeAd.registerViewForInteraction(view);
			if(adItem != null && adItem.getImptrackers() != null) {
				TrackingSender.sendImpTrackers("", adItem.getImptrackers(), adItem.getCacheNum());
			}
			if (adListener != null) {
				adListener.onAdShow();
			}
		}
	}

	@Override
	public void unregisterView() {
		// Before the first loadAd there is no ad, so nothing happens.
		if(nativeAd != null) {
			nativeAd.unregisterView();
		}
	}

	@Override
	public boolean bindAdItem(AdItem adItem) {
		// The item is stored even when rejected, and that alone lets loadAd proceed. The method
		// returns true only for a non-null item whose source is AD_FAN.
		this.adItem = adItem;
		return this.adItem != null && this.adItem.getAdSource() == AdSource.AD_FAN;
	}

	@Override
	public void loadAd() {
		// Nothing is requested until bindAdItem has stored a non-null item.
		if(adItem != null)  {
			if(nativeAd != null) {
				nativeAd.destroy();
			}
			nativeAd = new NativeAd(AppContextProvider.getContext(), placementId);
			Logger.getInstance().logResource("AdNativeFacebook", R.string.request_fb_native);
			nativeAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded(Ad ad) {
					// The timestamp only feeds the debug log. It uses the default locale and time
					// zone.
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date(System.currentTimeMillis()));
					Logger.getInstance().debug("AdNativeFacebook", time + " : facebook nativeAd onAdLoaded");

					// FaceBook广告加载成功
					if (ad == null) {
						// A null ad ends the callback with no listener call, so the caller sees
						// neither success nor error.
						return;
					}
					Logger.getInstance().logResource("AdNativeFacebook", R.string.request_fb_complete);
					final TAdNativeInfo adInfo = PlatformUtil.toNativeInfo(ad);
					// A sensitive match in either the title or the description reports
					// SENSITIVE_ERROR instead of onAdLoaded, so the info never reaches the
					// listener.
					if (MediaControl.isSensitive(adInfo.getTitle())
							|| MediaControl.isSensitive(adInfo.getDescription())) {
						if (adListener != null) {
							adListener.onError(TAdError.SENSITIVE_ERROR);
						}
					} else {
						if (adListener != null) {
							adListener.onAdLoaded(adInfo);
						}
					}
				}

				@Override
				public void onError(Ad ad, AdError error) {
					Logger.getInstance().error("AdNativeFacebook", error.getErrorMessage());
					// adError stays null when the SDK passes no error, and the listener then
					// receives null.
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
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date(System.currentTimeMillis()));
					Logger.getInstance().debug("AdNativeFacebook", time + " : facebook nativeAd onAdClicked");
					// There is no time window here: every SDK click sends the click trackers and
					// calls onAdClicked again.
					if (adItem != null && adItem.getClkUrlsList() != null) {
						TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum());
					}
					if (adListener != null) {
						adListener.onAdClicked();
					}
				}

				// Impression trackers are sent from registerViews, not from this SDK event.
				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});

			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis()));
			
			Logger.getInstance().debug("AdNativeFacebook", time + " : facebook nativeAd called loadAd");
			nativeAd.loadAd();
		}
	}

	@Override
	public void destroy() {
		// The SDK ad is released but the field keeps its reference, and a later loadAd calls
		// destroy on it again before replacing it.
		if(nativeAd != null) {
			nativeAd.destroy();
		}
		// adItem is cleared, so loadAd does nothing until bindAdItem is called again. nativeAd
		// keeps its reference.
		if(adItem != null) {
			adItem = null;
		}
		Logger.getInstance().debug("AdNativeFacebook", "destroy");
	}

	@Override
	public boolean isAvailable() {
		boolean result = false;
		try {
			// If the SDK class is missing, Class.forName throws. The exception is caught and the
			// method returns false.
			Class.forName("com.facebook.ads.NativeAd");
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().error("AdNativeFacebook", "Platform not exists");
		}
		return result;
	}
}
