/*
 * Issues one Admob native request per call for a given placement id. The bound item's Admob_type
 * decides which formats are accepted. Each install or content result is converted to a
 * TAdNativeInfo and checked for sensitive title or description text. It is then reported to the
 * AdmobTadListener with the placement id, either as loaded or as SENSITIVE_ERROR. The loader is
 * built on the calling thread, while the network request is submitted to a cached thread pool
 * shared by all instances.
 */
package com.zero.iad.core.platform.admob;

import com.common.core.AppContextProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.impl.AdmobTadListener;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 原生广告加载器,方便循环加载多个广告位加载原生广告。
 */


public class AdmobNativeLoader{

    /**
     * Static, so every AdmobNativeLoader shares one pool. A cached pool starts threads on demand
     * and reuses idle ones, so parallel requests for several ids do not wait on each other.
     */
    private static final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors
            .newCachedThreadPool();
    /**
     * May be null. Every callback checks it before reporting.
     */
    private AdmobTadListener listener;

    public AdmobNativeLoader(AdmobTadListener listener) {
        this.listener = listener;
    }

    /**
     * adItem must be non-null. Admob_type 1 registers both handlers, 3 only the app install
     * handler, and 2 only the content handler. Any other value registers neither.
     */
    public void loadAd(final String placementId, final AdItem adItem) {
        Logger.getInstance().debug("AdNativeAdmobLoadUtil",
                "load adnob mPlacementId:=" + placementId);
        // Built with the application context, not a caller's context.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(AppContextProvider.getContext(), placementId);
        if (adItem.getAdmob_type() == 1 || adItem.getAdmob_type() == 3) {
            adLoaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    TAdNativeInfo info = PlatformUtil.toNativeInfo(appInstallAd);
                    Logger.getInstance().logResource(
                            "AdNativeAdmobLoadUtil",
                            R.string.request_google_native_complete);
                    Logger.getInstance().error(
                            "AdNativeAdmobLoadUtil",
                            "AdmodAd title : " + info.getTitle()
                                    + "\nAdmodAd description : "
                                    + info.getDescription() +
                                    " mPlacementId:=" + placementId);

					// If either the title or the description is sensitive, the ad is rejected. It
					// is reported through onError, so AdmobNativeAd counts it together with
					// network failures.
					if (MediaControl.isSensitive(info.getTitle())
							|| MediaControl.isSensitive(info
							.getDescription())) {
						if (listener != null) {
							listener.onError(TAdError.SENSITIVE_ERROR, placementId);
						}
					} else {
						// The show type tells the consumer that this info came from the install
						// format.
						info.setShowType(AdmobShowType.ADMOB_AD_TYPE_FOR_INSTALL);
                        if (listener != null) {
                            listener.onAdLoaded(info,placementId);
                        }
					}

                }
            });
        }
        // Types 1 and 2 accept content ads. Combined with the check above, type 1 accepts both
        // formats.
        if (adItem.getAdmob_type() == 1 || adItem.getAdmob_type() == 2) {
            adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    TAdNativeInfo info = PlatformUtil.toNativeInfo(contentAd);
                    Logger.getInstance().logResource(
                            "AdNativeAdmobLoadUtil",
                            R.string.request_google_native_content);
                    Logger.getInstance().debug(
                            "AdNativeAdmobLoadUtil",
                            "AdmodAd title : " + info.getTitle()
                                    + "AdmodAd description : "
                                    + info.getDescription() + " mPlacementId:=" + placementId);

					if (MediaControl.isSensitive(info.getTitle())
							|| MediaControl.isSensitive(info
							.getDescription())) {
                        Logger.getInstance().debug("AdNativeAdmobLoadUtil", "ad isSensitive");
                        if (listener != null) {
                            listener.onError(TAdError.SENSITIVE_ERROR,placementId);
                        }
					} else {
						// The show type tells the consumer that this info came from the content
						// format.
						info.setShowType(AdmobShowType.ADMOB_AD_TYPE_FOR_CONTENT);
                        if (listener != null) {
                            listener.onAdLoaded(info,placementId);
                        }
					}

                }
            });
        }
        // Every listener captures placementId, so the caller can tell which of its parallel
        // requests failed or was clicked.
        final AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The SDK's integer code becomes a TAdError before it is logged and passed on.
                TAdError error = PlatformUtil.toAdError(errorCode);
                Logger.getInstance().error("AdNativeAdmobLoadUtil",
                        error.getErrorMessage());
                if (listener != null) {
                    listener.onError(error, placementId);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            }

        }).build();

        // Only the request runs on a pool thread. The SDK then invokes the callbacks above, and
        // they may reach the listener on a thread other than the caller's.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        });
    }

}
