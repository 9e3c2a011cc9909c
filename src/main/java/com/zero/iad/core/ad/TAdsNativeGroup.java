/*
 * Loads native ads for one placement and forwards every ad event to the listener held in the
 * current TAdRequest. loadAd first checks the network and a stored no-fill error, then sends a
 * server request and starts a timeout timer. A successful response hands its ad items to a new
 * PlatformAdLoader, which reports back through the internal adListener. That listener drops load
 * and error results once the timer has fired, and releases the timer on a result. setAdRequest
 * must come before loadAd for the caller to get events; registerView binds views only after a
 * loader exists, and destroy releases the timer, the request and the loader.
 */
package com.zero.iad.core.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.location.DelayedCallback;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.bean.response.AdBean;
import com.zero.iad.core.bean.response.Response;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.http.callback.TypedResponseListener;
import com.zero.iad.core.http.request.AdServerRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.impl.IAd;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.platform.ads.PlatformAdLoader;
import com.zero.iad.core.utils.AdErrorUtil;
import com.zero.iad.core.utils.JsonUtil;
import com.zero.iad.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class TAdsNativeGroup implements IAd {
    /**
     * Tag passed to every Logger call in this class.
     */
    private String TAG = "TAdsNativeGroup";

    /**
     * Sent to the server with setPlacementid on each loadAd; a change takes effect on the next
     * load.
     */
    private String placementId = "";
    /**
     * Sent to the server through setAds. The constructor caps it at 5.
     */
    private int adCount = 1;

    /**
     * The last server request issued. loadAd cancels it before issuing a new one, and destroy
     * cancels it.
     */
    private AdServerRequest httpRequest = null;
    /**
     * Set by the timeout and cleared when a new load starts. While it is true, load and error
     * results are dropped, so the caller never gets both a timeout and a result.
     */
    private boolean requestTimedOut = false;
    /**
     * One timer reused by every load. destroy sets it to null, and after that startTimeout and the
     * release calls below are skipped.
     */
    private DelayedCallback scheduleTimer = new DelayedCallback();

    /**
     * The default has no listener, a schedule time of 30000 and no intercept, so events go nowhere
     * until setAdRequest supplies a listener. destroy sets this to null, which stops all
     * forwarding.
     */
    private TAdRequest adRequestConfig = new TAdRequest.TAdRequestBuild().build();

    /**
     * Every result passes through here, whether it comes from this class or from PlatformAdLoader.
     * Only the two load callbacks and onError check requestTimedOut; timeout, click, show and
     * close are always forwarded.
     */
    private TAdListener adListener = new TAdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // A result that arrives after the timer fired is logged and dropped, so the caller,
            // who has already had onTimeOut, gets no second answer.
            if (requestTimedOut) {
                Logger.getInstance().error(TAG, "Request time out");
                return;
            }

            // A result has arrived, so the timer is released; startTimeout uses the same call
            // before it re-arms the timer.
            if (scheduleTimer != null) {
                scheduleTimer.release();
            }

            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onAdLoaded();
            }
        }

        // Unlike the no-argument overload, this one does not call super before forwarding the
        // list.
        @Override
        public void onAdLoaded(List<TAdNativeInfo> list) {
            if (requestTimedOut) {
                Logger.getInstance().debug(TAG, "Request time out");
                return;
            }

            if (scheduleTimer != null) {
                scheduleTimer.release();
            }

            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onAdLoaded(list);
            }
        }

        @Override
        public void onError(TAdError error) {
            // Errors get the same late-result check. This applies to the network and no-fill
            // errors from loadAd too, although requestTimedOut has just been reset there.
            if (requestTimedOut) {
                Logger.getInstance().error(TAG, "Request time out");
                return;
            }

            if (scheduleTimer != null) {
                scheduleTimer.release();
            }

            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onError(error);
            }
        }

        @Override
        public void onTimeOut() {
            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onTimeOut();
            }
        }


        @Override
        public void onAdClicked() {
            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onAdShow();
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();

            if (adRequestConfig != null && adRequestConfig.getListener() != null) {
                adRequestConfig.getListener().onAdClosed();
            }
        }
    };

    /**
     * Null until the first server response with items. Each such response builds a new loader, and
     * bindViews does nothing while this is null.
     */
    private PlatformAdLoader platformAdLoader;

    /**
     * Sets the flag before forwarding, so any load or error result that arrives after the timeout
     * is dropped by adListener. destroy sets this field to null.
     */
    private DelayedCallback.Listener timeoutListener = new DelayedCallback.Listener() {
        @Override
        public void onTimeout() {
            requestTimedOut = true;
            if (adListener != null) {
                adListener.onTimeOut();
            }
        }
    };

    public TAdsNativeGroup(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.adCount = count;

        // For example, count = 8 becomes 5. Values of 5 or less, including 0 or negatives, are kept as
        // given.
        if (adCount > 5) {
            adCount = 5;
        }


    }

    /**
     * Passes the internal adListener, not the caller's, so platform results still go through the
     * timeout check. The intercept is copied only when the config has one, and loadAd runs after
     * all setup is done.
     */
    private void startPlatformLoad(List<AdItem> list) {
        platformAdLoader = new PlatformAdLoader();
        platformAdLoader.setAdItems(list);
        platformAdLoader.setAdListener(this.adListener);
        if (adRequestConfig != null && adRequestConfig.getIntercept() != null) {
            platformAdLoader.setIntercept(adRequestConfig.getIntercept());
        }

        platformAdLoader.loadAd();
    }

    /**
     * Depth-first collection of the view tree
     */
    private void collectViews(List<View> views, View v) {
        // A parent is added before its children, giving pre-order. For example, a layout holding a
        // title and a button yields [layout, title, button]. A null list collects nothing, and the
        // recursion goes as deep as the view tree.
        if (views != null) {
            views.add(v);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    collectViews(views, vg.getChildAt(i));
                }
            }
        }
    }

    /**
     * An empty list or a missing loader returns silently, so a registerView call made before any
     * successful load registers nothing.
     */
    private synchronized void bindViews(List<View> viewList, TAdNativeInfo nativeInfo) {
        if (null == viewList || viewList.size() == 0 || platformAdLoader == null) {
            return;
        }

        //通知第三方adn注册view
        platformAdLoader.registerViews(viewList, nativeInfo);
    }

    /**
     * adapter超时计时
     */
    private void startTimeout() {
        // Skipped entirely when the config or the timer is null, for example after destroy, so no
        // timeout is reported in that case. With the default config the timer is armed with 30000.
        if (adRequestConfig != null && scheduleTimer != null) {
            int time = adRequestConfig.getScheduleTime();
            // The flag is cleared and any earlier schedule released before re-arming, so a timeout
            // from a previous load cannot mark this one as timed out.
            requestTimedOut = false;
            scheduleTimer.release();
            scheduleTimer.setScheduleTime(time);
            scheduleTimer.setListener(timeoutListener);
            scheduleTimer.schedule();
        }
    }

    @Override
    public synchronized void destroy() {
        timeoutListener = null;
        if (scheduleTimer != null) {
            scheduleTimer.release();
            scheduleTimer = null;
        }

        if (httpRequest != null) {
            httpRequest.cancelRequest();
            httpRequest = null;
        }

        if (adRequestConfig != null) {
            adRequestConfig = null;
        }

        if (platformAdLoader != null) {
            platformAdLoader.destroy();
        }

        Logger.getInstance().debug(TAG, "TAdsNativeGroup destroy");
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        // Cleared first so that results of this load are not dropped because of a timeout from an
        // earlier load. The network and no-fill errors below are reported before any timer is
        // armed.
        requestTimedOut = false;
        if (!NetworkUtil.isNetworkAvailable()) {
            if (this.adListener != null) {
                this.adListener.onError(TAdError.NETWORK_ERROR);
            }
            return;
        }

        //requestMediaConfig服务器配置信息
        MediaControl.requestMediaConfig();

        // A stored no-fill error ends the load before any request is sent, and that same error
        // object is given to the caller.
        if (AdErrorUtil.getNoFillError() != null) {
            if (this.adListener != null) {
                this.adListener.onError(AdErrorUtil.getNoFillError());
            }
            return;
        }

        //加载广告的方法超过一次需要reset
        if (httpRequest != null) {
            Logger.getInstance().debug(TAG, "Called TAdNative.loadAd() more than once. Auto reset request.");
            httpRequest.cancelRequest();
            httpRequest = null;
        }

        //请求参数
        httpRequest = new AdServerRequest().setListener(new TypedResponseListener<AdBean>() {
            @Override
            protected void onRequestSuccess(int code, AdBean result, RequestBase request) {
                if (result != null) {
                    Logger.getInstance().error(TAG, result.toString());
                    if (request != null && request instanceof AdServerRequest) {
                        Logger.getInstance().logResource(TAG, R.string.request_self_toast);
                        // The parsed response is built from both the result and the original
                        // request object held by the AdServerRequest.
                        Response response = JsonUtil.toResponse(result, ((AdServerRequest) request).getRequest());
                        Logger.getInstance().debug(TAG, "response = " + response.toString());
                        if (response.getAdItems() != null && response.getAdItems().size() > 0) {
                            startPlatformLoad(response.getAdItems());
                        }
                    }

                }
            }

            @Override
            protected void onRequestError(TAdError error) {
                if (adListener != null) {
                    adListener.onError(error);
                }
            }
        }).setPlacementid(placementId).setAdType(4).setAds(adCount);

        // The timer is armed right after the request is issued. It is released only through
        // adListener, so it covers the whole path up to the platform loader's result.
        httpRequest.netRequestPreExecute();
        startTimeout();
    }

    /**
     * Every view in the tree under view, including view itself, is registered with the loader for
     * the given nativeInfo.
     */
    public synchronized void registerView(View view, TAdNativeInfo nativeInfo) {
        ArrayList<View> views = new ArrayList<View>();
        collectViews(views, view);
        bindViews(views, nativeInfo);
    }

    @Override
    public void setAdRequest(TAdRequest adRequest) {
        this.adRequestConfig = adRequest;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
