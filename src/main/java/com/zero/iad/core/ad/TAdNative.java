/*
 * Requests one native ad item from the ad server, binds it to the first native platform that
 * accepts it, and lets the caller attach views to the loaded ad. loadAd runs the network and
 * no-fill checks, sends the request and starts a timeout. The private listener records whether an
 * ad is loaded, keeps the TAdNativeInfo it receives and forwards events to the current
 * TAdRequest's listener. The register methods collect clickable views and pass them to the bound
 * platform as a NativeAdProvider. The root view is tagged with this object, so unregistering, or
 * swapping platforms, only detaches a view this ad still owns.
 */
package com.zero.iad.core.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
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
import com.zero.iad.core.impl.NativeAdProvider;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.location.DelayedCallback;
import com.zero.iad.core.utils.AdErrorUtil;
import com.zero.iad.core.utils.JsonUtil;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;
import com.zero.iad.core.utils.cache.AdItemCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad. It asks the ad server for an item and lets the first native platform load it. The
 * caller then registers its views. Nothing is shown automatically, and a failure to find a
 * platform is only logged.
 */
public class TAdNative implements IAd{
	private String placementId = "";
	/**
	 * Set to true by either onAdLoaded variant and to false by onError; a timeout leaves it
	 * unchanged. registerViews only logs when it is false.
	 */
	private boolean adLoaded = false;
	/**
	 * Root view of the current registration, tagged with this object; it is null when nothing is
	 * registered.
	 */
	private View registeredView = null;
	private AdCommon platformAd = null;
	private AdServerRequest netRequest = null;
	private DelayedCallback timer = new DelayedCallback();
	private TAdRequest adRequest = new TAdRequest.TAdRequestBuild().build();
	private boolean timedOut = false;
	/**
	 * Kept only when a caller listener exists at load time, and the deprecated register overloads
	 * depend on it.
	 */
	private TAdNativeInfo nativeInfo;
	private AdItem adItem;
	
	/**
	 * Set as the listener of every bound platform. Each event reaches the caller only while
	 * adRequest and its listener are non-null, which ends at destroy.
	 */
	private TAdListener listener = new TAdListener() {

		@Override
		public void onAdClicked() {
			if(adRequest!=null&&adRequest.getListener() != null){
				 Logger.getInstance().debug("TAdNative", "onAdClicked");
				adRequest.getListener().onAdClicked();
			}
		}

		@Override
		public void onAdClosed() {
			if(adRequest!=null&&adRequest.getListener() != null){
				adRequest.getListener().onAdClosed();
			}
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			// A load reported after the timeout is only logged, so the caller never receives both.
			if (timedOut) {
				Logger.getInstance().error("TAdNative", "Request time out");
			} else {
				if (timer != null) {
					timer.release();
				}
				adLoaded = true;

				if(adRequest!=null&&adRequest.getListener() != null){
					 Logger.getInstance().debug("TAdNative", "onAdLoaded");
					adRequest.getListener().onAdLoaded();
				}

			}
		}
		@Override
		public void onAdLoaded(TAdNativeInfo tAdNativeInfo) {
			if (timedOut) {
				Logger.getInstance().debug("TAdNative", "Request time out");
			} else {
				if (timer != null) {
					timer.release();
				}
				adLoaded = true;
				// The fill tracker needs a non-empty fill url and a source other than AD_SELF, and
				// it is sent before the caller is told.
				if(adItem != null && adItem.getAdSource() != AdSource.AD_SELF && !TextUtils.isEmpty(adItem.getFill_url())){
					TrackingSender.sendImpTrackers(adItem.getFill_url(),null,adItem.getCacheNum());
				}
				if(adRequest!=null&&adRequest.getListener() != null){
					// nativeInfo is stored only inside this check, so with no caller listener the
					// deprecated register methods do nothing.
					nativeInfo = tAdNativeInfo;
					Logger.getInstance().debug("TAdNative", "onAdLoaded tAdNativeInfo is:="+tAdNativeInfo.toString());
					adRequest.getListener().onAdLoaded(tAdNativeInfo);
				}
				
			}
		}

		@Override
		public void onAdShow() {
			if(adRequest!=null&&adRequest.getListener() != null){
				Logger.getInstance().debug("TAdNative", "onAdShow");
				adRequest.getListener().onAdShow();
			}
		}
		

		@Override
		public void onError(TAdError error) {
			if (timedOut) {
				Logger.getInstance().error("TAdNative", "Request time out");
			} else {
				if (timer != null) {
					timer.release();
				}
				// A failed load clears adLoaded even if an earlier load on this object had
				// succeeded.
				adLoaded = false;

				if(adRequest!=null&&adRequest.getListener() != null){
					 Logger.getInstance().error("TAdNative", "onError");
					adRequest.getListener().onError(error);
				}

			}
		}

		@Override
		public void onTimeOut() {
			if(adRequest!=null&&adRequest.getListener() != null){
				 Logger.getInstance().error("TAdNative", "onError");
				adRequest.getListener().onTimeOut();
			}
		}

	};
	
	public TAdNative(Context context, String placementId) {
		this.placementId = placementId;
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public boolean isAdLoaded() {
		return adLoaded;
	}

	/**
	 * Ids are chosen as in the interstitial: AD_SELF uses the request's placement id, AD_FAN and
	 * AD_ADMOB use the item's id. The nativePlatforms are tried in order. If none accepts the
	 * item, or a step throws, this only logs, and the caller hears from the timeout.
	 */
	private void loadPlatformAd(RequestBase request, AdItem adItem) {
		this.adItem = adItem;
		try {
			// Sources other than AD_SELF, AD_FAN and AD_ADMOB keep this object's placementId; for
			// example, an AD_FAN item with id f9 loads as f9 whatever the placement.
			String platformId = placementId;
	
			switch (adItem.getAdSource()) {
			case AD_SELF:
				platformId = request.getPlacementid();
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
			Class<? extends AdCommon>[] list = PlatformRegistry.nativePlatforms;
			for (int i = 0; i < list.length; i++) {
				// A fresh instance is created for each class; one that is unavailable or rejects
				// the item is skipped.
				AdCommon ad = list[i].newInstance();
				if (ad.isAvailable()) {
					if (ad.bindAdItem(adItem)) {
						if (platformAd != null) {
							// The registered view is detached from the old platform before that
							// platform is destroyed, and only once a new one has accepted the
							// item.
							unregisterView();
							platformAd.destroy();
						}
						platformAd = ad;
						ad.setPlacementId(platformId);
						ad.setAdListener(listener);
						// Only self-served items receive the intercept, and the accepting platform
						// must then implement InterceptAdProvider.
						if(adItem.getAdSource() == AdSource.AD_SELF){
							if(adRequest!=null&&adRequest.getIntercept()!=null){
								((InterceptAdProvider)platformAd).setIntercept(adRequest.getIntercept());
							}
						}
						Logger.getInstance().debug("TAdNative", "loadPlatformAd start load ad");
						ad.loadAd();
						return;
					}
				}
			}
			Logger.getInstance().error("TAdNative", "loadPlatformAd faild");
		} catch (Exception e) {
			Logger.getInstance().error("TAdNative", e.getMessage());
		}
	}

	/**
	 * Use {@link #setAdRequest(TAdRequest)} instead of this method.
	 */
	@Deprecated
	public void setAdListener(TAdListener listener) {
		this.adRequest = new TAdRequest.TAdRequestBuild().setListener(new TAdListenerAdapter(listener)).build();
	}
	@Override
	public void setAdRequest(TAdRequest adRequest) {
		this.adRequest = adRequest;
	}
	@Override
	public void loadAd() {
		// Cleared first so that events from this load are not dropped because of an earlier
		// timeout.
		timedOut = false;
		// Without a network, or below with a stored no-fill error, the load fails at once and no
		// timer is started.
		if(!NetworkUtil.isNetworkAvailable()){
			if (listener != null) {
				listener.onError(TAdError.NETWORK_ERROR);
			}
			return;
		}
		MediaControl.requestMediaConfig();
		if(AdErrorUtil.getNoFillError() != null){
			if (listener != null) {
				listener.onError(AdErrorUtil.getNoFillError());
			}
			return;
		}
		// A repeated loadAd cancels the earlier request, so only the newest response reaches
		// loadPlatformAd.
		if (netRequest != null) {
			Logger.getInstance().debug("TAdNative", "Called TAdNative.loadAd() more than once. Auto reset request.");
			netRequest.cancelRequest();
			netRequest = null;
		}
		netRequest = new AdServerRequest().setListener(new TypedResponseListener<AdBean>() {

			@Override
			protected void onRequestSuccess(int tag, AdBean response, RequestBase request) {
				if(response!= null ){
					Logger.getInstance().debug("TAdNative", response.toString());
					if(request == null || !(request instanceof AdServerRequest))
						return;
					Logger.getInstance().logResource("TAdNative", R.string.request_self_toast);
					Response resp = JsonUtil.toResponse(response,((AdServerRequest)request).getRequest());
					Logger.getInstance().debug("TAdNative", "response = "+resp.toString());
					if(resp.getAdItems()!=null&&resp.getAdItems().size()>0){
						// Only the first item is used and cached under the placement id. A
						// response served from cache reads its cache number from "cache_num" plus
						// that id, with "0" as the default.
						AdItem adItem = resp.getAdItems().get(0);
						AdItemCache.saveAdItem(request.getPlacementid(), adItem);
						if(((AdServerRequest)request).isServedFromCache()){
							adItem.setCacheNum(SharedPrefsUtil.getSharedPrefs().getString("cache_num"+request.getPlacementid(), "0"));
						}
						loadPlatformAd(request,adItem);
					}
				}
			}

			@Override
			protected void onRequestError(TAdError error) {
				if (listener != null) {
					listener.onError(error);
				}
			}

		}).setPlacementid(placementId).setAdType(4);
		 netRequest.netRequestPreExecute();
		 // The timer is started after the request is handed off, so one timeout covers both the
		 // server request and the platform load.
		 startTimeout();
		
	}

	// Adds the view and, recursively, all of its descendants to the list.
	private void collectViews(List<View> views, View view) {
		// A null list makes the call do nothing. Otherwise views are added depth first, each
		// parent before its children; for example, a layout holding a TextView and a group with an
		// ImageView gives layout, TextView, group, ImageView.
		if (views != null) {
			views.add(view);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					collectViews(views, group.getChildAt(i));
				}
			}
		}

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
		timer.setScheduleTime(scheduleTime);
		timer.setListener(timerCallback);
		timer.schedule();

	}

	private DelayedCallback.Listener timerCallback = new DelayedCallback.Listener() {

		@Override
		public void onTimeout() {
			// Marks the load as timed out before telling the caller, so later onAdLoaded or
			// onError calls are only logged.
			timedOut = true;
			if(listener!=null)
			listener.onTimeOut();
		}

	};
	@Deprecated
	public synchronized void registerView(View view) {
		 if(nativeInfo!=null){
			 registerView(view, nativeInfo);
		 }
	}
	public synchronized void registerView(View view, TAdNativeInfo tAdNativeInfo) {
		// Every view in the tree, the root included, becomes a click view.
		List<View> views = new ArrayList<View>();
		collectViews(views, view);
		registerViews(view, views, tAdNativeInfo);
	}
	
	@Deprecated
	public synchronized void registerViews(View rootView, List<View> view) {
		if(nativeInfo!=null){
			 registerViews(rootView, view, nativeInfo);
		 }
	}
	public synchronized void registerViews(View rootView, List<View> clickViews, TAdNativeInfo tAdNativeInfo) {
		// A null or empty list registers nothing and leaves any existing registration in place.
		if (clickViews== null || clickViews.size() == 0) {
			return;
		}
		// An ad that is not loaded is only logged; registration still goes ahead.
		if (!isAdLoaded()) {
			Logger.getInstance().error("TAdNative", "Ad not loaded.");
		}
		if (isViewRegistered()) {
			  Logger.getInstance().debug("TAdNative", "Native Ad was already registered with a View. Auto unregistering and proceeding.");
			unregisterView();
		}
		registeredView = rootView;
		// Tagging the root with this object lets unregisterView check that the view still belongs
		// to this ad.
		registeredView.setTag(this);
		// Without a bound platform the view is still recorded and tagged, but nothing is attached;
		// a bound platform must implement NativeAdProvider.
		if (platformAd != null) {
			((NativeAdProvider) platformAd).registerViews(registeredView, clickViews, tAdNativeInfo);
			Logger.getInstance().debug("TAdNative", "Native Ad start registered");
		}
		// A root that is GONE is made visible, while an INVISIBLE root is left unchanged.
		if(View.GONE == rootView.getVisibility()){
     	   rootView.setVisibility(View.VISIBLE);
      }
	}
	private synchronized boolean isViewRegistered() {
		return registeredView != null;
	}
	private synchronized void unregisterView() {
		// Detaches only while the recorded view still carries this object as its tag; otherwise
		// registeredView stays set and only a log line is written.
		if (isViewRegistered() && registeredView.getTag() == this) {
			if (platformAd != null) {
				 ((NativeAdProvider) platformAd).unregisterView();
			}
			registeredView = null;
			Logger.getInstance().debug("TAdNative", "View unregister ");
			return;
		} else {
			Logger.getInstance().debug("TAdNative", "View not registered with this NativeAd");
		}
	}


	@Override
	public synchronized void destroy() {
		timerCallback = null;
		if (platformAd != null) {
			platformAd.destroy();
			platformAd = null;
		}
		if (registeredView != null) {
			// Clearing the tag and the click listener leaves the root with no link to this ad.
			registeredView.setTag(null);
			registeredView.setOnClickListener(null);
		}
		if(timer != null){
			timer.release();
			timer=null;
		}
		if(netRequest!=null){
			netRequest.cancelRequest();
			netRequest = null;
		}
		registeredView = null;
		// With adRequest and timer null, later platform events are neither forwarded nor able to
		// touch the timer.
		adRequest = null;
		listener = null;
		Logger.getInstance().debug("TAdNative", "destroy");
	}
	

}
