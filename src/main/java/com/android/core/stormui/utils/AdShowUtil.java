/*
 * Routes an ad request by its type code to one of four paths: a native ad that is loaded, has its
 * pictures downloaded and is shown in a NativeAdView; a BannerAd view; an interstitial ad; or a
 * WelcomeActivity launch. One instance owns at most one native ad, one interstitial ad and one
 * displayed view at a time. Each is replaced when a new one is requested, and stopAdShow releases
 * all of them. SDK listener events become AdCallback calls, with errors converted by
 * StormCode.formatCode and timeouts reported as StormCode.TIME_OUT.
 */
package com.android.core.stormui.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.android.core.stormui.StormCode;
import com.android.core.stormui.activity.WelcomeActivity;
import com.android.core.stormui.adview.BannerAd;
import com.android.core.stormui.adview.NativeAdView;
import com.android.core.stormui.download.PictureDownloaderFactory;
import com.android.core.stormui.data.AdStyle;
import com.android.core.stormui.image.PictureDownloadUtil;
import com.android.core.stormui.impl.AdCallback;
import com.android.core.stormui.impl.AdContainer;
import com.android.core.stormui.impl.IPictureDownLoad;
import com.android.core.stormui.log.DebugLog;
import com.sdk.core.util.ScreenUtil;
import com.zero.iad.core.ad.TAdInterstitial;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.impl.TAdListener;

/**
 * <p>
 * 广告逻辑处理类<br>
 */
public class AdShowUtil {
    /**
     * The native ad that is loading or shown. It is null after stopAdShow, which makes later load
     * and download callbacks return without showing anything.
     */
    private TAdNative nativeAd = null;
    /**
     * The one view on screen, shared by the native and banner paths; whichever path shows next
     * destroys the previous view first.
     */
    private AdContainer currentView = null;
    /**
     * Interstitial from the latest type 9903 request; it is replaced on each such request and
     * destroyed by stopAdShow.
     */
    private TAdInterstitial interstitialAd = null;

    /**
     * 构建Native广告的TAdRequest
     */
    private TAdRequest buildNativeRequest(final AdStyle adStyle, final Context context,
                                          final int orientation, final String type, final AdCallback callback) {
        TAdRequest.TAdRequestBuild builder = new TAdRequest.TAdRequestBuild();
        // The listener closes over the request arguments so that onAdLoaded can pass them
        // unchanged to the picture download and the view constructor.
        builder.setListener(new TAdListener() {
            @Override
            public void onAdShow() {
                // For native ads the show event is only logged; the callback is not told here.
                DebugLog.Log().d("AdShowUtil", "onAdShow");
            }

            @Override
            public void onError(TAdError error) {
                DebugLog.Log().d("AdShowUtil", "onError: msg " + error.getErrorMessage());
                if (null != callback) {
                    // SDK errors are mapped to this module's codes by StormCode.formatCode before
                    // they reach the callback.
                    callback.onAdError(StormCode.formatCode(error));
                }
            }

            @Override
            public void onAdLoaded(TAdNativeInfo info) {
                DebugLog.Log().d("AdShowUtil", "onAdLoaded");
                // A null info ends the flow silently: no view is shown and the callback gets no
                // error.
                if (null == info) {
                    return;
                }
                downloadAndShowNative(adStyle, context, orientation, type, info, callback);
            }

            @Override
            public void onAdClicked() {
                // A click tears down every ad and view this instance holds, including any
                // interstitial, not only the native ad.
                stopAdShow();
                DebugLog.Log().d("AdShowUtil", "onAdClicked");
            }

            @Override
            public void onTimeOut() {
                DebugLog.Log().d("AdShowUtil", "onTimeOut");
                if (null != callback) {
                    callback.onAdError(StormCode.TIME_OUT);
                }
            }
        });
        // Click URLs reach the callback through the intercept hook; with a null callback they are
        // dropped.
        builder.setIntercept(new Intercept() {
            @Override
            public void onclickIntercept(String url) {
                if (null != callback) {
                    callback.onClickIntercept(url);
                }
            }
        });
        // The interstitial request uses the same 30 * 1000 = 30000 value.
        builder.setScheduleTime(30 * 1000);

        return builder.build();
    }

    /**
     * 下载广告图片，并显示原生广告
     */
    private void downloadAndShowNative(final AdStyle adStyle, final Context context,
                                       final int orientationMode, final String type, final TAdNativeInfo nativeInfo, final AdCallback callback) {
        // Any missing input ends the flow without an error report. A null nativeAd here means
        // stopAdShow ran before the load finished.
        if (null == nativeInfo) {
            return;
        }

        if (null == callback) {
            return;
        }

        if (null == nativeAd) {
            return;
        }

        // The factory chooses a downloader from the ad info and the type; if it returns null,
        // nothing is shown and no error is reported.
        IPictureDownLoad downloader = new PictureDownloaderFactory().createDownloader(nativeInfo, type);
        if (null != downloader) {
            downloader.downLoadImage(nativeInfo, new PictureDownloadUtil.DrawbleDownloadCallBack() {
                @Override
                public void onSucceed(Drawable icon, Drawable picture) {
                    // Checked again because stopAdShow may clear nativeAd while the pictures
                    // download; without this check a view would be built on a destroyed ad.
                    if (null == nativeAd) {
                        return;
                    }

                    DebugLog.Log().d("AdShowUtil", "PictureDownload succeed");
                    if (null != currentView) {
                        currentView.destroy();
                        currentView = null;
                    }

                    currentView = new NativeAdView(adStyle, context, orientationMode, type, callback, nativeAd, nativeInfo, icon, picture);
                    currentView.show();
                }

                @Override
                public void onFailed() {
                    DebugLog.Log().d("AdShowUtil", "PictureDownload failed");
                    // A picture failure is reported with the fixed code -26 rather than through
                    // StormCode.
                    callback.onAdError(-26);
                }
            });
        }
    }


    /**
     * 请求原生广告
     */
    private void requestNative(final AdStyle adStyle, final Context context, final int orientationMode,
                               final String type, String placementId, final AdCallback callback) {
        DebugLog.Log().d("AdShowUtil", "nativeRequest be called");
        // Any earlier native ad is destroyed before the field is replaced, so one instance never
        // holds two native ads. A view already on screen stays until the new pictures arrive and
        // onSucceed swaps it.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        nativeAd = new TAdNative(context, placementId);
        nativeAd.setAdRequest(buildNativeRequest(adStyle, context, orientationMode, type, callback));
        nativeAd.loadAd();
    }

    /**
     * 关闭广告显示
     */
    public void stopAdShow() {
        DebugLog.Log().d("AdShowUtil", "stopAdShow be called");
        // Release order is view, then native ad, then interstitial. Each field is set to null, so
        // a repeated call does nothing and pending callbacks see null.
        if (null != currentView) {
            currentView.destroy();
            currentView = null;
        }

        if (null != nativeAd) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (null != interstitialAd) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * 构建BannerView，并显示Banner广告
     */
    private void showBanner(Context context, int orientationMode, String type, String placementId, AdCallback callback, int refreshTime) {
        DebugLog.Log().d("AdShowUtil", "bannerRequest be called");
        // Portrait requests never get a banner. showAd already limits banner types to landscape,
        // so this check repeats that rule.
        if (orientationMode == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        if (null != currentView) {
            currentView.destroy();
            currentView = null;
        }
        // BannerAd takes the placement and refreshTime and does its own loading; refreshTime is 0
        // when the six-argument showAd was used.
        currentView = new BannerAd(context, orientationMode, type, placementId, callback, refreshTime);
        currentView.show();
    }

    /**
     * 构建TAdRequest，用于请求插屏广告数据
     */
    private TAdRequest buildInterstitialRequest(final AdCallback callback) {
        TAdRequest.TAdRequestBuild interBuilder = new TAdRequest.TAdRequestBuild();
        // Unlike the native listener, this one forwards onAdShow to the callback and only logs the
        // load, close and click events.
        interBuilder.setListener(new TAdListener() {
            @Override
            public void onAdLoaded() {
                DebugLog.Log().d("AdShowUtil", "inter screen onAdLoaded");
            }

            @Override
            public void onAdShow() {
                DebugLog.Log().d("AdShowUtil", "inter screen onAdShow");
                if (null != callback) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClosed() {
                DebugLog.Log().d("AdShowUtil", "inter screen onAdClosed");
            }

            @Override
            public void onAdClicked() {
                DebugLog.Log().d("AdShowUtil", "inter screen onAdClicked");
            }

            @Override
            public void onError(TAdError error) {
                DebugLog.Log().d("AdShowUtil", "Inter onError:= " + error.getErrorMessage());
                if (null != callback) {
                    callback.onAdError(StormCode.formatCode(error));
                }
            }

            @Override
            public void onTimeOut() {
                DebugLog.Log().d("AdShowUtil", "inter screen onTimeOut");
                if (null != callback) {
                    callback.onAdError(StormCode.TIME_OUT);
                }
            }
        });

        interBuilder.setIntercept(new Intercept() {
            @Override
            public void onclickIntercept(String url) {
                if (null != callback) {
                    callback.onClickIntercept(url);
                }
            }
        });

        interBuilder.setScheduleTime(30 * 1000);
        return interBuilder.build();
    }

    /**
     * 暴露给外界调用的接口，根据不同的类型进行不同的广告请求
     */
    public void showAd(final AdStyle adStyle, final Context context, final int orientationMode,
                        final String type, String placementId, final AdCallback callback) {
        // Delegates with refreshTime 0, which only the banner types use.
        showAd(adStyle, context, orientationMode, type, placementId, callback, 0);
    }

    /**
     * 暴露给外界调用的接口，根据不同的类型进行不同的广告请求
     */
    public void showAd(final AdStyle adStyle, final Context context, final int orientationMode,
                        final String type, String placementId, final AdCallback callback, int refreshTime) {
        // A null or empty type does nothing and reports nothing to the callback.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        DebugLog.Log().d("AdShowUtil", "placementId:" + placementId);
        DebugLog.Log().d("AdShowUtil", "type:= " + type);

        // Type codes form groups. The first group always requests a native ad. The next two
        // request one only in landscape or only in portrait. Codes 301 and 403 also need KitKat or
        // later, and so does the landscape-only banner group. Code 9903 loads an interstitial and
        // 9051 opens WelcomeActivity. For example, type 8001 with ORIENTATION_LANDSCAPE falls in
        // the portrait-only group, fails its check and ends with no request and no callback.
        switch (type) {
            case "9013":
            case "9011":
            case "9012":
            case "9014":
            case "9001":
            case "9002":
            case "9003":
            case "9004":
            case "1201":
            case "401":
            case "602":
            case "702":
            case "802":
            case "201":
            case "1001":
            case "1101":
                requestNative(adStyle, context, orientationMode, type, placementId, callback);
                break;

            case "9021":
            case "9022":
            case "9005":
            case "9006":
            case "501":
            case "202":
            case "002":
            case "001":
            case "003":
            case "102":
            case "101":
            case "601":
            case "701":
            case "801":
                if (orientationMode == Configuration.ORIENTATION_LANDSCAPE) {
                    requestNative(adStyle, context, orientationMode, type, placementId, callback);
                }
                break;

            case "8002":
            case "8001":
            case "8003":
            case "8004":
            case "8011":
            case "8012":
            case "8013":
            case "8014":
                if (orientationMode == Configuration.ORIENTATION_PORTRAIT) {
                    requestNative(adStyle, context, orientationMode, type, placementId, callback);
                }
                break;

            case "301":
            case "403":
                if (orientationMode == Configuration.ORIENTATION_LANDSCAPE
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    requestNative(adStyle, context, orientationMode, type, placementId, callback);
                }
                break;

            case "9901":
            case "9902":
            case "901":
            case "9031":
            case "9032":
                if (orientationMode == Configuration.ORIENTATION_LANDSCAPE
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    showBanner(context, orientationMode, type, placementId, callback, refreshTime);
                }
                break;

            case "9903":
                // Any previous interstitial is destroyed before the new one takes the field.
                if (null != interstitialAd) {
                    interstitialAd.destroy();
                }
                interstitialAd = new TAdInterstitial(context, placementId);
                interstitialAd.setPlacementId(placementId);
                interstitialAd.setAdRequest(buildInterstitialRequest(callback));
                interstitialAd.loadAd();
                break;

            case "9051":
                // The extras carry the placement, the screen width and height from ScreenUtil, and
                // 10 * 1000 = 10000 under the TAdEntireView.requestTimeOut key.
                Intent intent = new Intent(context, WelcomeActivity.class);
                intent.putExtra("placementId", placementId);
                intent.putExtra("adw", ScreenUtil.getScreenWidth());
                intent.putExtra("adh", ScreenUtil.getScreenHeight());
                intent.putExtra("TAdEntireView.requestTimeOut", 10 * 1000);

                // The callback object is not put in the Intent. It is parked in AdCallbackHolder,
                // replacing any earlier one, and only its hashCode goes along as listener_id.
                AdCallbackHolder.getInstance().clearCallback();
                AdCallbackHolder.getInstance().setCallback(callback);
                intent.putExtra("listener_id", callback.hashCode());

                // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK; other
                // contexts start it without extra flags.
                if (context instanceof Service){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;

            // Type 402 and unknown types only log, and the callback hears nothing.
            case "402":
                DebugLog.Log().d("AdShowUtil", " 移除的类型");
                break;

            default:
                DebugLog.Log().d("AdShowUtil", "type:= 无用的type");

                break;
        }

    }
}
