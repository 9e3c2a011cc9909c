/*
 * Requests one banner ad from the ad server, hands the first returned item to a platform provider
 * picked from PlatformRegistry.bannerPlatforms, and shows that provider's view inside this layout.
 * loadAd checks connectivity and any stored no-fill error, cancels an earlier request, maps
 * bannerSize to an AdSize, sends the request and then arms a timeout. Provider and request events
 * go through the private adListener, which forwards them to the listener held by adRequest. The
 * shared timedOut flag, set only by the timeout callback, makes adListener drop late onAdLoaded
 * and onError calls. destroy releases the provider, timer, request and listeners, after which the
 * null checks make the forwarding paths return early.
 */
package com.zero.iad.core.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.location.DelayedCallback;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.AdSize;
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
import com.zero.iad.core.impl.AdPlatform;
import com.zero.iad.core.impl.IAd;
import com.zero.iad.core.impl.InterceptAdProvider;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.utils.AdErrorUtil;
import com.zero.iad.core.utils.JsonUtil;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;
import com.zero.iad.core.utils.cache.AdItemCache;

/**
 * Ad offered to display an advertisement.
 */
public class TAdBannerView extends RelativeLayout implements IAd {

	private final String TAG = "TAdBannerView";
	private AdCommon adProvider;

	private String placementId = "";

	/**
	 * Index 0, 1 or 2, which loadAd maps to BANNER_HEIGHT_50, BANNER_HEIGHT_90 or
	 * RECTANGLE_HEIGHT_250; both constructors reset values outside that range to 0, but
	 * setBannerSize stores its argument unchecked.
	 */
	private int bannerSize = 0;

	/**
	 * Item last passed to showAdItem; onAdLoaded and notifyAdShow read its fill URL, impression
	 * trackers and cache number.
	 */
	private AdItem currentAdItem;

	/**
	 * Holds the caller's listener, timeout length and intercept; it starts as an empty build and
	 * is nulled by destroy, after which every adListener method that needs it returns early.
	 */
	private TAdRequest adRequest = new TAdRequest.TAdRequestBuild().build();

	/**
	 * Used only when customSize is true, as the size given to addView for the provider's view.
	 */
	private int width;
	private int height;
	private boolean customSize = false;

	/**
	 * Re-armed by startTimeout on each load and released when the provider reports a load or an
	 * error.
	 */
	private DelayedCallback timeoutTimer = new DelayedCallback();

	/**
	 * The in-flight server request, kept so that a repeated loadAd or destroy can cancel it.
	 */
	private AdServerRequest httpRequest;

	/**
	 * Set only by the timeout callback and cleared by loadAd. Once it is true, onAdLoaded
	 * and onError for the current load are dropped, so the caller hears only onTimeOut.
	 */
	private boolean timedOut = false;

	public TAdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        
    }

    public TAdBannerView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TAdBannerView);
        final int N = a.getIndexCount();
        for(int i = 0; i < N; ++i){
            int attr = a.getIndex(i);
            if(attr == R.styleable.TAdBannerView_placementId) {
                placementId = a.getString(attr);
            } else if (attr == R.styleable.TAdBannerView_tadSize) { 
                bannerSize = a.getInt(attr, 0);
                // Out-of-range sizes fall back to 0; for example tadSize 3 becomes 0, the 50-high
                // banner.
                if(bannerSize < 0 || bannerSize > 2)
                	bannerSize = 0;
            }

        }
        if (a.getIndexCount() > 0)
        	Logger.getInstance().debug(TAG, "placementId="+placementId+",bannerSize="+bannerSize);
        // TypedArray instances must be recycled once their values have been read.
        a.recycle();
    }
    
    public TAdBannerView(Context context, String placementId, int bannerSize) {
		// With null attrs no XML values are read, so the fields set below are the only source of
		// placement and size.
		this(context, null);
		this.placementId = placementId;
		this.bannerSize = bannerSize;
		if(this.bannerSize < 0 || this.bannerSize > 2)
        	this.bannerSize = 0;
		Logger.getInstance().debug(TAG, "placementId="+placementId+",bannerSize="+this.bannerSize);
    }

    /**
     * Called from adListener.onAdLoaded, and it acts only once a provider has been bound; onAdShow
     * goes through adListener, so it reaches the caller's listener only if adRequest still has
     * one.
     */
    private void notifyAdShow() {
        // Trigger ad show call flow
    	if(adProvider != null) {
	        if (adListener != null) {
	        	Logger.getInstance().debug(TAG, "Request onAdShow");
	        	adListener.onAdShow();            
	        }
	        if (currentAdItem != null && currentAdItem.getImptrackers() != null) {
	        	Logger.getInstance().debug(TAG, "ad banner show...");
	        	TrackingSender.sendImpTrackers("", currentAdItem.getImptrackers(), currentAdItem.getCacheNum());				
		     }
        }
    }

	/**
	 * Binds the item to the first platform in PlatformRegistry.bannerPlatforms that is available
	 * and accepts it. If none does, or the chosen one yields no view, the caller gets NO_AD and
	 * the view is hidden. Exceptions are only logged, so the pending timeout is then the caller's
	 * only signal.
	 */
	private void showAdItem(RequestBase req, AdItem item) {
    	// Stored first because adListener.onAdLoaded and notifyAdShow read it when the provider
    	// reports back.
    	currentAdItem = item;
		AdCommon provider;

		try {
	        String providerPlacementId = placementId;
	       
	        // Own-server items use the request's placement id, FAN and AdMob items carry their
	        // own, and any other source keeps this view's placementId.
	        switch (currentAdItem.getAdSource()) {
                case AD_SELF:
                    providerPlacementId = req.getPlacementid();
                    break;
                case AD_FAN:
                case AD_ADMOB:
                    providerPlacementId = currentAdItem.getPlacementId();
                    break;
            }
	        // Candidates are tried in registry order, each as a fresh instance; bindAdItem is
	        // called only on platforms whose isAvailable is true, because of the short-circuit.
	        for (Class<? extends AdCommon> clazz : PlatformRegistry.bannerPlatforms) {
				provider = clazz.newInstance();
				if (provider.isAvailable() && provider.bindAdItem(item)) {
					// The previous provider is destroyed only after a new one has accepted the
					// item.
					if (adProvider != null)
						adProvider.destroy();
					adProvider = provider;
					// Remove the old ad view
					this.removeAllViews();
					adProvider.setPlacementId(providerPlacementId);
					
					// The internal relay is passed, not the caller's listener, so provider events
					// pass the timeout filter first.
					adProvider.setAdListener(adListener);
					// Every banner platform is assumed to implement AdPlatform; a class that does
					// not throws here and ends in the catch below.
					AdPlatform bannerPlatform = (AdPlatform) adProvider;
					bannerPlatform.setBannerSize(bannerSize);
					// Intercept is applied only to self-served items; if the provider does not
					// implement InterceptAdProvider the cast throws and the catch below logs it.
					if(currentAdItem.getAdSource() == AdSource.AD_SELF && adRequest != null && adRequest.getIntercept() != null)
						((InterceptAdProvider)adProvider).setIntercept(adRequest.getIntercept());

					View adView = bannerPlatform.getAdView(getContext());

					Logger.getInstance().debug(TAG, "start load ad");
					// The view is fetched before loadAd and added after it; a null view breaks out
					// of the loop into the NO_AD path.
					adProvider.loadAd();
					if (adView != null) {
						// addView(View, int, int) uses width and height from setBannerWH as the
						// child's layout size.
						if(customSize)
							this.addView(adView,width,height);
						else {
							this.addView(adView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						}
						this.setVisibility(View.VISIBLE);
						return;
					}
					break;
				}
			}
			// Reached when no platform accepted the item or the chosen one returned no view.
			Logger.getInstance().debug(TAG, "no ad show, set visible gone");
			if (adListener != null)
				adListener.onError(TAdError.NO_AD);
			this.setVisibility(View.GONE);
		} catch (Exception ex) {
			Logger.getInstance().error(TAG, ex.getMessage());
		}
	}

	/**
	 * Releasing before scheduling keeps only one timeout pending per view; the length comes from
	 * adRequest, and nothing is armed after destroy or setAdRequest(null).
	 */
	private void startTimeout() {
		if (adRequest != null && timeoutTimer != null) {
			int timeout = adRequest.getScheduleTime();
			timedOut = false;
			timeoutTimer.release();
			timeoutTimer.setListener(timeoutCallback);
			timeoutTimer.setScheduleTime(timeout);
			timeoutTimer.schedule();
		}
	}

	/**
	 * Destroy this ad view and free up any resources.
	 */
	public void destroy() {
		// The provider is destroyed but adProvider keeps its reference; a later showAdItem
		// destroys it again before replacing it.
		timeoutCallback = null;
		if (adProvider != null)
			adProvider.destroy();
		if (adRequest != null)
		    adRequest = null;
		if (adListener != null)
			adListener = null;
		this.removeAllViews();
		if (timeoutTimer != null) {
			timeoutTimer.release();
			timeoutTimer = null;
		}
		if (httpRequest != null) {
			httpRequest.cancelRequest();
			httpRequest = null;
		}
		Logger.getInstance().debug(TAG, "TAdBannerView destroy");
	}

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Unlike the constructors this does not clamp, so a value outside 0 to 2 matches no case in
     * loadAd and adSize stays null.
     */
    public void setBannerSize(int size){
    	bannerSize = size;
    }
    
	/**
	 * Request an ad from the ad server and display it when ready in this
	 * TAdBannerView.
	 */
    @Override
	public void loadAd() {
		timedOut = false;
		// When offline, NETWORK_ERROR is reported and no timer is started.
		if(!NetworkUtil.isConnected()) {
			if (adListener != null)
				adListener.onError(TAdError.NETWORK_ERROR);
			return;
		}
		
		MediaControl.requestMediaConfig();
		// check if have ad error
		if (AdErrorUtil.getNoFillError() != null) {
			if (adListener != null)
				adListener.onError(AdErrorUtil.getNoFillError());
			return;
		}
		
		// A repeated call cancels the earlier request, so only the latest one can reach
		// showAdItem.
		if (httpRequest != null) {
			Logger.getInstance().debug(TAG, "Called TAdNative.loadAd() more than once. Auto reset request.");
			httpRequest.cancelRequest();
			httpRequest = null;
		}
		
		AdSize adSize = null;
		switch (bannerSize) {
		case 0:
			adSize = AdSize.BANNER_HEIGHT_50;
			break;
		case 1:
			adSize = AdSize.BANNER_HEIGHT_90;
			break;
		case 2:
			adSize = AdSize.RECTANGLE_HEIGHT_250;
			break;
		}
		
		httpRequest = new AdServerRequest().setListener(
				new TypedResponseListener<AdBean>(){
					
					@Override
					protected void onRequestSuccess(int code, AdBean obj, RequestBase req) {
						// Only the first item is used; it is saved to AdItemCache under the
						// request's placement id before being shown.
						if(obj != null && req != null && req instanceof AdServerRequest) {
							Logger.getInstance().logResource(TAG, R.string.request_self_toast);
							Response response = JsonUtil.toResponse(obj, ((AdServerRequest)req).getRequest());
							Logger.getInstance().debug(TAG, "response = "+response.toString());
							if(response.getAdItems() != null && response.getAdItems().size() > 0) {
								AdItem adItem = response.getAdItems().get(0);
								AdItemCache.saveAdItem(req.getPlacementid(), adItem);
								
								// For responses served from cache, the cache number comes from the
								// "cache_num" plus placement id preference, defaulting to "0".
								if(((AdServerRequest)req).isServedFromCache())
									adItem.setCacheNum(SharedPrefsUtil.getSharedPrefs().getString("cache_num"+req.getPlacementid(), "0"));
								// timedOut is not checked here, so a late response is still bound
								// and shown, but its onAdLoaded is then dropped by adListener.
								showAdItem(req, adItem);
							}
						}
					}
					
					@Override
					protected void onRequestError(TAdError error) {
						// Server errors also go through adListener, so after a timeout they are
						// dropped.
						if (adListener != null)
							adListener.onError(error);
					}}
				).setPlacementid(placementId)
				.setAdType(1).setAdSize(adSize);
		
		httpRequest.netRequestPreExecute();
		// The timer is armed after the request is issued, so the timeout counts from that point.
		startTimeout();
	}

	/**
	 * @param listener
	 *            The TAdListener that will listen for ad network events.
	 * @deprecated <tt>adListener</tt> is deprecated One ad view
	 *             can have only one listener at a time. The listener should be
	 *             set in the builder through
	 *             {@link TAdRequest.TAdRequestBuild#setListener(TAdListener)}.
	 */
    @Deprecated
	public void setAdListener(TAdListener listener) {
		// Replaces the whole adRequest, discarding any timeout or intercept set earlier through
		// setAdRequest.
		adRequest = new TAdRequest.TAdRequestBuild().setListener(new TAdListenerAdapter(listener)).build();
	}

	@Override
	public void setAdRequest(TAdRequest request) {
		this.adRequest = request;
	}
	
	private TAdListener adListener = new TAdListener() {
		@Override
		public void onAdClicked() {
			if (adRequest == null || adRequest.getListener() == null) {
				return;
			}
			Logger.getInstance().debug(TAG, "onAdClicked");
			adRequest.getListener().onAdClicked();
		}

		@Override
		public void onAdClosed() {
			if (adRequest == null || adRequest.getListener() == null) {
				return;
			}
			Logger.getInstance().debug(TAG, "onAdClosed");
			adRequest.getListener().onAdClosed();
		}

		@Override
		public void onAdLoaded() {
			// A load reported after the timeout has fired is dropped, since the caller has already
			// had onTimeOut.
			if (timedOut) {
				Logger.getInstance().debug(TAG, "Request time out");
				return;
			}

			// Released so that the timeout cannot fire after a successful load.
			if (timeoutTimer != null) {
				timeoutTimer.release();
			}
			// report the fill for ads not served by the own platform
			if (currentAdItem != null) {
				// The fill URL is sent only for non-self items with a non-empty URL, with null
				// impression trackers.
				if (!TextUtils.isEmpty(currentAdItem.getFill_url())
						&& currentAdItem.getAdSource() != AdSource.AD_SELF) {
					TrackingSender.sendImpTrackers(currentAdItem.getFill_url(), null,
							currentAdItem.getCacheNum());
				}
			}
			if (adRequest != null && adRequest.getListener() != null) {
				Logger.getInstance().debug(TAG, "onAdLoaded");
				adRequest.getListener().onAdLoaded();
			}
			// The caller therefore hears onAdLoaded and then onAdShow, followed by the impression
			// trackers.
			notifyAdShow();
		}
		
		@Override
		public void onAdShow() {
			if (adRequest == null || adRequest.getListener() == null) {
				return;
			}
			Logger.getInstance().debug(TAG, "onAdShow");
			adRequest.getListener().onAdShow();
		}

		@Override
		public void onError(TAdError tadError) {
			if (timedOut) {
				Logger.getInstance().error(TAG, "Request time out");
				return;
			}
			if (timeoutTimer != null) {
				// The timer is released even when the caller has set no listener.
				timeoutTimer.release();
			}
			if (adRequest == null || adRequest.getListener() == null) {
				return;
			}
			Logger.getInstance().error(TAG, "adError："+"="+tadError.getErrorMessage());
			adRequest.getListener().onError(tadError);
		}

		@Override
		public void onTimeOut() {
			if (adRequest == null || adRequest.getListener() == null) {
				return;
			}
			Logger.getInstance().error(TAG, "onTimeOut");
			adRequest.getListener().onTimeOut();
		}
	};
	
	private DelayedCallback.Listener timeoutCallback = new DelayedCallback.Listener() {

		@Override
		public void onTimeout() {
			// The flag is set before notifying, so provider callbacks arriving afterwards are
			// dropped.
			timedOut = true;
			if (adListener != null)
				adListener.onTimeOut();
		}
	};

	/**
	 * Read only in showAdItem, so it must be set before an ad is shown to take effect.
	 */
	public void setBannerWH(boolean customSize, int width, int height) {
		this.customSize = customSize;
		this.width = width;
		this.height = height;
	}
	
}
