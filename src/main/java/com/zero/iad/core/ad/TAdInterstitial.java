/*
 * Loads one interstitial ad for a placement and shows it as soon as a platform reports that it has
 * loaded. loadAd first checks the network and any stored no-fill error. It then sends an ad server
 * request and starts a timeout. A successful response yields one item, which loadPlatformAd hands
 * to the first registered interstitial platform that binds it. The platform reports back through
 * the private listener, which stops the timer, forwards each event to the listener of the current
 * TAdRequest, fires a fill tracker and calls show; the timer and the timedOut flag decide whether
 * the result or the timeout reaches the caller.
 */
package com.zero.iad.core.ad;

import android.content.Context;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.response.AdBean;
import com.zero.iad.core.bean.response.Response;
import com.zero.iad.core.compatible.TAdListenerAdapter;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.constants.PlatformRegistry;
import com.zero.iad.core.http.callback.TypedResponseListener;
import com.zero.iad.core.http.request.AdServerRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.impl.AdCommon;
import com.zero.iad.core.impl.IAd;
import com.zero.iad.core.impl.InterceptAdProvider;
import com.zero.iad.core.impl.InterstitialAd;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.location.DelayedCallback;
import com.zero.iad.core.utils.AdErrorUtil;
import com.zero.iad.core.utils.JsonUtil;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;
import com.zero.iad.core.utils.cache.AdItemCache;

public class TAdInterstitial implements IAd {

	private Context mContext;
	private String placementId = "";
	/**
	 * Starts as a default request, so the callbacks and startTimeout have a request before
	 * setAdRequest is called; destroy sets it to null.
	 */
	private TAdRequest adRequest = new TAdRequest.TAdRequestBuild().build();
	/**
	 * The platform currently bound to the item. loadPlatformAd destroys the previous one before
	 * replacing it, and show casts it to InterstitialAd.
	 */
	private AdCommon platformAd ;
	private AdServerRequest netRequest;
	private DelayedCallback timer = new DelayedCallback();
	/**
	 * Set only by the timer and cleared by loadAd. Once it is true, later onAdLoaded and onError
	 * calls are logged but not passed on, so the caller gets the timeout and not a late result too.
	 */
	private boolean timedOut = false;
	private AdItem adItem;
	/**
	 * Set as the listener of every bound platform. Each method forwards only while adRequest and
	 * its listener are non-null, so events that arrive after destroy are dropped.
	 */
	private TAdListener listener = new TAdListener() {

		@Override
		public void onAdClicked() {
			if(adRequest!=null&&adRequest.getListener() != null){
				Logger.getInstance().debug("TAdInterstitial", "onAdClicked");
				adRequest.getListener().onAdClicked();
			}
		}

		@Override
		public void onAdClosed() {
			if(adRequest!=null&&adRequest.getListener() != null){
				Logger.getInstance().debug("TAdInterstitial", "onAdClosed");
				adRequest.getListener().onAdClosed();
			}
		}

		@Override
		public void onAdLoaded() {
			if (timedOut) {
				Logger.getInstance().debug("TAdInterstitial", "Request time out");
			} else {
				// Stops the pending timeout before the caller is told, as onError does below.
				if (timer != null) {
					timer.release();
				}
				if(adRequest!=null&&adRequest.getListener() != null){
					Logger.getInstance().debug("TAdInterstitial", "onAdLoaded");
					adRequest.getListener().onAdLoaded();
				}
				// The fill tracker is sent only for an item from a source other than AD_SELF that
				// has a fill url, together with the item's cache number, after the caller has been
				// told.
				if(adItem != null && adItem.getAdSource() != AdSource.AD_SELF && adItem.getFill_url()!= null){
					TrackingSender.sendImpTrackers(adItem.getFill_url(),null,adItem.getCacheNum());
				}
				// The ad is shown at once on load, with no separate step for the caller.
				show();
			}
		}

		@Override
		public void onAdShow() {
			if(adRequest!=null&&adRequest.getListener() != null){
				Logger.getInstance().debug("TAdInterstitial", "onAdShow");
				adRequest.getListener().onAdShow();
			}
		}
		

		@Override
		public void onError(TAdError error) {
			if (timedOut) {
				Logger.getInstance().error("TAdInterstitial", "Request time out");
			} else {
				if (timer != null) {
					timer.release();
				}
				if(adRequest!=null&&adRequest.getListener() != null){
					Logger.getInstance().error("TAdInterstitial", "onError");
					adRequest.getListener().onError(error);
				}
			}
		}

		@Override
		public void onTimeOut() {
			if(adRequest!=null&&adRequest.getListener() != null){
				Logger.getInstance().error("TAdInterstitial", "onTimeOut");
				adRequest.getListener().onTimeOut();
			}
		}

	};
	/**
	 * The id given to the platform depends on the source. AD_SELF uses the request's placement id,
	 * AD_FAN and AD_ADMOB use the item's own id, and any other source keeps this object's
	 * placementId. The interstitialPlatforms are tried in order.
	 */
	private void loadPlatformAd(RequestBase request, AdItem adItem) {
		this.adItem = adItem;
		try {
			String platformId = placementId;

			switch (adItem.getAdSource()) {
			case AD_SELF:
				platformId =  request.getPlacementid();
				break;
			case AD_FAN:
				platformId = adItem.getPlacementId();
				break;
			case AD_ADMOB:
				platformId =  adItem.getPlacementId();
				break;
			default:
				break;
			}
			// load platformAd: the first platform that accepts the item is used
			Class<? extends AdCommon>[] list = PlatformRegistry.interstitialPlatforms;
			for (int i = 0; i < list.length; i++) {
				// A fresh instance is created for each class; one that is unavailable or rejects
				// the item is skipped and the next class is tried.
				AdCommon ad = list[i].newInstance();
				if (ad.isAvailable()) {
					if (ad.bindAdItem(adItem)) {
						// The old platform is destroyed only once a new one has accepted the item.
						if (platformAd != null)
							platformAd.destroy();
						platformAd = ad;
						platformAd.setPlacementId(platformId);
						platformAd.setAdListener(listener);
						// Only self-served items receive the request's intercept, and the
						// accepting platform must then implement InterceptAdProvider for the cast
						// to succeed.
						if(adItem.getAdSource() == AdSource.AD_SELF){
							if(adRequest!=null&&adRequest.getIntercept()!=null){
								((InterceptAdProvider)platformAd).setIntercept(adRequest.getIntercept());
							}
						}
						Logger.getInstance().debug("TAdInterstitial", "loadPlatformAd on start load ad ");
						platformAd.loadAd();
						return;
					}
				}
			}
		} catch (Exception e) {
			 Logger.getInstance().error("TAdInterstitial", e.getMessage());
		}
		// Reached when no class accepts the item or when any step above threw, newInstance
		// included. The error goes through the private listener, so it is dropped if the timeout
		// already fired.
		if(listener != null)
		listener.onError(TAdError.NO_PLATFORM);
	}

	/**
	 * Arms the timer with the current request's schedule time and clears timedOut. It does nothing
	 * when adRequest or timer is null, as after destroy.
	 */
	private void startTimeout() {
		if (adRequest == null || timer == null) {
			return;
		}
		int scheduleTime = adRequest.getScheduleTime();
		timedOut = false;
		timer.release();
		timer.setListener(timerCallback);
		timer.setScheduleTime(scheduleTime);
		timer.schedule();
	}

	
	/**
	 * Marks the load as timed out before telling the caller, so later onAdLoaded or onError calls
	 * are only logged.
	 */
	DelayedCallback.Listener timerCallback = new  DelayedCallback.Listener() {

		@Override
		public void onTimeout() {
			timedOut = true;
			if(listener!=null)
			listener.onTimeOut();
		}

	};

	/**
	 * Use {@link #setAdRequest(TAdRequest)} instead of this method.
	 */
	@Deprecated
	public void setAdListener(TAdListener listener) {
		// Replaces the whole request with a default one that wraps the listener, so a schedule
		// time or intercept set through setAdRequest is lost.
		this.adRequest = new TAdRequest.TAdRequestBuild().setListener(new TAdListenerAdapter(listener)).build();
	}

	@Override
	public void setAdRequest(TAdRequest adRequest) {
		this.adRequest = adRequest;
	}
	
	@Override
	public String getPlacementId() {
		return placementId;
	}

	@Override
	public void loadAd() {
		// Cleared first so that events from this load are not dropped because of an earlier
		// timeout.
		timedOut = false;
		// Without a network, the load fails at once and no timer is started.
		if(!NetworkUtil.isNetworkAvailable()){
			if (listener != null) {
				listener.onError(TAdError.NETWORK_ERROR);
			}
			return;
		}
		MediaControl.requestMediaConfig();
		if(AdErrorUtil.getNoFillError()!= null){
			if(listener!= null){
				listener.onError(AdErrorUtil.getNoFillError());
			}
			return;
		}
		// A repeated loadAd cancels the earlier request, so only the newest response reaches
		// loadPlatformAd.
		if (netRequest != null) {
			Logger.getInstance().debug("TAdInterstitial", "Called TAdNative.loadAd() more than once. Auto reset request.");
			netRequest.cancelRequest();
			netRequest = null;
		}

		netRequest = new AdServerRequest().setListener(new TypedResponseListener<AdBean>() {

			@Override
			protected void onRequestSuccess(int tag, AdBean response, RequestBase request) {
				if(response != null && request != null && request instanceof AdServerRequest){
					Logger.getInstance().logResource("TAdInterstitial", R.string.request_self_toast);
					Response resp = JsonUtil.toResponse(response,((AdServerRequest)request).getRequest());
					Logger.getInstance().debug("TAdInterstitial", "response = "+resp.toString());
					if(resp.getAdItems()!= null&& resp.getAdItems().size()>0){
						// Only the first returned item is used, and it is saved in the item cache
						// under the request's placement id.
						AdItem adItem = resp.getAdItems().get(0);
						AdItemCache.saveAdItem(request.getPlacementid(), adItem);
						if(((AdServerRequest)request).isServedFromCache()){
							// A response served from cache takes the cache number stored under
							// "cache_num" plus the placement id, or "0" when none is stored; for
							// placement p1 the key is cache_nump1.
							adItem.setCacheNum(SharedPrefsUtil.getSharedPrefs().getString("cache_num"+request.getPlacementid(), "0"));
						}
						loadPlatformAd(request, adItem);
					}
				}
			}

			@Override
			protected void onRequestError(TAdError error) {
				if (listener != null) {
					listener.onError(error);
				}
			}

		}).setPlacementid(placementId).setAdType(2);
		netRequest.netRequestPreExecute();
		// The timer is started after the request is handed off, so one timeout covers both the
		// server request and the platform load.
		startTimeout();

	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public TAdInterstitial(Context context, String placementId) {
		this.placementId = placementId;
		mContext = context;
	}

	/**
	 * Gives the bound platform the context from the constructor before showing it; with no
	 * platform bound it does nothing.
	 */
	public void show() {
		if (platformAd != null) {
			InterstitialAd ad = (InterstitialAd) platformAd;
			ad.setContext(mContext);
			ad.show();
		}
	}

	@Override
	public void destroy() {
		timerCallback = null;
		if (platformAd != null) {
			platformAd.destroy();
		}
		if (netRequest != null) {
			netRequest.cancelRequest();
		}

		if (adRequest != null) {
			// With adRequest null and timer null, any later platform event is neither forwarded
			// nor able to touch the timer.
			adRequest = null;
		}

		if (timer != null) {
			timer.release();
			timer = null;
		}
		listener = null;
		Logger.getInstance().debug("TAdInterstitial", "destroy");
	}
	
}
