/*
 * Loads one full-view ad from the ad server with a requested width and height, renders it through
 * a SimpleBannerAd, and can overlay a countdown in the top-right corner. loadAd checks
 * connectivity and any stored no-fill error, cancels an earlier request, sends a new one and arms
 * a timeout; a response arriving after the timeout is ignored. showAdItem builds the provider and
 * its view and adds a hidden countdown, which notifyAdShow reveals and starts once the provider
 * reports a load. When the countdown finishes the caller gets onAdClosed, and a tap on it goes to
 * the OnSkipListener. Events reach the caller through the private adListener, which forwards to
 * adRequest's listener and is gated by the shared timedOut flag.
 */
package com.zero.iad.core.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.location.DelayedCallback;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.response.AdBean;
import com.zero.iad.core.bean.response.Response;
import com.zero.iad.core.compatible.TAdListenerAdapter;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.http.callback.TypedResponseListener;
import com.zero.iad.core.http.request.AdServerRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.impl.IAd;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.platform.ads.SimpleBannerAd;
import com.zero.iad.core.utils.AdErrorUtil;
import com.zero.iad.core.utils.JsonUtil;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.widget.CountTimeView;

public class TAdEntireView extends RelativeLayout implements CountTimeView.CountDownListener, IAd {

	private final String TAG = "TAdEntireView";

	private String placementId = "";
	/**
	 * Raw integers sent with the request, set from XML, the four-argument constructor or
	 * setAdWandAdH, and read at the next loadAd.
	 */
	private int adWidth = 0;
	private int adHeight = 0;

	private AdItem adItem;
	private SimpleBannerAd adProvider;
	/**
	 * Start value of the countdown, applied when showAdItem builds it, so changes affect the next
	 * shown ad only.
	 */
	private int showSeconds = 5;
	/**
	 * Rebuilt for each shown ad; null when the countdown is disabled, after destroy, or before any
	 * ad is shown.
	 */
	private CountTimeView countTimeView;
	private boolean countTimeEnabled = true;
	private OnSkipListener skipListener;

	private TAdRequest adRequest = new TAdRequest.TAdRequestBuild().build();

	private DelayedCallback timeoutTimer = new DelayedCallback();

	private AdServerRequest httpRequest;

	/**
	 * Set by the timeout callback; it blocks late server responses as well as late provider
	 * events.
	 */
	private boolean timedOut = false;

	public TAdEntireView(Context context) {
		this(context, null);
	}

	public TAdEntireView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        
    }

    public TAdEntireView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TAdEntireView);
        final int N = a.getIndexCount();
        for(int i = 0; i < N; ++i){
            int attr = a.getIndex(i);
            if(attr == R.styleable.TAdEntireView_entireId) {
                placementId = a.getString(attr);
            }
			if (attr == R.styleable.TAdEntireView_adw) {
				adWidth = a.getInt(attr, 0);
			}
			if (attr == R.styleable.TAdEntireView_adh) {
				adHeight = a.getInt(attr, 0);
			}
        }
        if (a.getIndexCount() > 0)
        	Logger.getInstance().debug(TAG, "placementId="+placementId);
        a.recycle();
        
    }
    
    public TAdEntireView(Context context, String placementId, int adWidth, int adHeight) {
		// With null attrs no XML values are read, so these arguments are the only source.
		this(context, null);
		this.placementId = placementId;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		Logger.getInstance().debug(TAG, "placementId="+placementId);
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
		// Updates the existing request in place, keeping its timeout and intercept, and builds a
		// new one only after destroy or setAdRequest(null).
		if (adRequest != null)
            adRequest.setListener(new TAdListenerAdapter(listener));
        else
            adRequest = new TAdRequest.TAdRequestBuild().setListener(new TAdListenerAdapter(listener)).build();
	}

	@Override
	public void setAdRequest(TAdRequest request) {
		this.adRequest = request;
	}

	/**
	 * Called from adListener.onAdLoaded; the countdown was added hidden, so it is shown and
	 * started only when the provider reports a load, followed by onAdShow and the impression
	 * trackers.
	 */
	private void notifyAdShow() {
        // Trigger ad show call flow
        if (countTimeView != null) {
            countTimeView.setVisibility(View.VISIBLE);
            countTimeView.start();
        }
        if(adListener != null)
        	adListener.onAdShow();
		if (adItem != null && adItem.getImptrackers() != null) {
			TrackingSender.sendImpTrackers("", adItem.getImptrackers(), adItem.getCacheNum());	
		}
    }

    private void showAdItem(AdItem item) {
		// The timeout stops as soon as the server responds, so it no longer covers the provider's
		// own load.
		timeoutTimer.release();
    	adItem = item;

        try {
			// Unlike the banner view, the old provider is always destroyed before a new one is
			// built, even if the new item yields no view.
			if (adProvider != null)
				adProvider.destroy();
			adProvider = new SimpleBannerAd();
			adProvider.setAdListener(adListener);
			adProvider.bindAdItem(adItem);
			View adView = adProvider.createView(getContext());
			// Intercept is set after the view is created but before loadAd, and only for
			// self-served items.
			if(adItem.getAdSource() == AdSource.AD_SELF && adRequest != null && adRequest.getIntercept() != null)
				adProvider.setIntercept(adRequest.getIntercept());

			adProvider.loadAd();
			Logger.getInstance().debug(TAG, "start load ad");
			// Old views, including a previous countdown, are removed and that countdown cancelled
			// only when the new item yields a view.
			if (adView != null) {
				// Remove the old ad view
                removeAllViews();
                if (countTimeView != null)
                    countTimeView.cancel();
                countTimeView = null;
                // The ad fills the width and wraps its height.
                addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setVisibility(View.VISIBLE);

                // The countdown is added hidden in the top-right corner with margins from
                // dimension resources; notifyAdShow makes it visible.
                if (countTimeEnabled) {
                	int width = getContext().getResources().getDimensionPixelSize(R.dimen.count_time_view_width);
                	int height = getContext().getResources().getDimensionPixelSize(R.dimen.count_time_view_height);
                    LayoutParams layoutParams = new LayoutParams(width, height);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                	layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.count_time_view_margin_top);
                	layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.count_time_view_margin_right);
                    
                    countTimeView = new CountTimeView(getContext());
                    countTimeView.setStartTime(showSeconds);
                    // This view's onFinish and onClick receive the countdown events.
                    countTimeView.setCountDownTimerListener(this);
                    countTimeView.setVisibility(GONE);                    
                    addView(countTimeView, layoutParams);
                }
			} else {
				// The timer was released at the start of this method, so NO_AD is the caller's
				// only signal here.
				Logger.getInstance().debug(TAG, "no ad show, set visible gone");
				if (adListener != null)
					adListener.onError(TAdError.NO_AD);
				this.setVisibility(View.GONE);
			}
        } catch (Exception ex) {
			Logger.getInstance().error(TAG, ex.getMessage());
		}
	}
    
    /**
     * Releasing before scheduling keeps only one timeout pending; nothing is armed after destroy
     * or setAdRequest(null).
     */
    private void startTimeout() {
    	if (adRequest != null && timeoutTimer != null) {
    		timedOut = false;
    		timeoutTimer.release();
    		timeoutTimer.setListener(timeoutCallback);
    		timeoutTimer.setScheduleTime(adRequest.getScheduleTime());
    		timeoutTimer.schedule();
    	}
    }
    
    /**
     * Destroy this ad view and free up any resources.
     */
    public void destroy() {
    	// The countdown is cancelled and detached, so it cannot report onAdClosed after destroy;
    	// httpRequest is cancelled but keeps its reference.
    	timeoutCallback = null;
		if (adProvider != null)
			adProvider.destroy();
		if (timeoutTimer != null) {
			timeoutTimer.release();
			timeoutTimer = null;
		}
		if (adRequest != null) {
		    adRequest = null;
		}
		if (countTimeView != null) {
			countTimeView.cancel();
			countTimeView.setCountDownTimerListener(null);
			countTimeView = null;
		}
		if (httpRequest != null) {
			httpRequest.cancelRequest();
		}
		removeAllViews();
		adListener = null;
		Logger.getInstance().debug(TAG, "TAdEntireView destroy");
    }

	/**
	 * Read in showAdItem, so it affects the next shown ad only.
	 */
	public void enableCountTime(boolean state) {
		this.countTimeEnabled = state;
	}

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

	/**
	 * Request an ad from the ad server and display it when ready in this
	 * TAdEntireView.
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
		httpRequest = new AdServerRequest().setListener(
				new TypedResponseListener<AdBean>(){

					@Override
					protected void onRequestSuccess(int code, AdBean obj, RequestBase req) {
						// Responses after the timeout are ignored, so no view is built; only the
						// first item is used, and it is not cached here.
						if(obj != null && !timedOut && req != null && req instanceof AdServerRequest) {
							Logger.getInstance().logResource(TAG, R.string.request_self_toast);
							Response response = JsonUtil.toResponse(obj, ((AdServerRequest)req).getRequest());
							Logger.getInstance().debug(TAG, "response = "+response.toString());
							if(response.getAdItems() != null && response.getAdItems().size() > 0) {
								AdItem adItem = response.getAdItems().get(0);
								showAdItem(adItem);
							}
						}
					}

					@Override
					protected void onRequestError(TAdError error) {
						// Server errors go through adListener, so after a timeout they are
						// dropped.
						if (adListener != null)
							adListener.onError(error);
					}}
				).setPlacementid(placementId).setAdType(5).setAdWidth(adWidth).setAdHeight(adHeight);

		httpRequest.netRequestPreExecute();
		// The timer is armed after the request is issued, so the timeout counts from that point.
		startTimeout();
	}
    
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
		if(adListener != null)
			adListener.onAdClosed();
    }

    @Override
    public void onClick() {
        if(skipListener != null) {
        	skipListener.onClick();
        }
    }

	/**
	 * Negative values throw and 0 is accepted; the existing request is updated in place, so its
	 * listener is kept.
	 */
	public void setRequestTimeout(int milliSeconds) {
		if (milliSeconds < 0) {
			throw new IllegalArgumentException("The show time must be > 0");
		}
		if (adRequest != null)
			adRequest.setScheduleTime(milliSeconds);
		else
			adRequest = new TAdRequest.TAdRequestBuild().setScheduleTime(milliSeconds).build();
	}

    public void setShowSecondsTime(int seconds) {
		// Negative values throw and 0 is accepted.
		if (seconds < 0) {
			throw new IllegalArgumentException("The show time must be > 0");
		}
		
	    showSeconds = seconds;
    }
    
    /**
     * Takes effect at the next loadAd, when the values are sent with the request.
     */
    public void setAdWandAdH(int adWidth, int adHeight) {
		this.adWidth = adWidth;
		this.adHeight = adHeight;
		Logger.getInstance().debug(TAG, "adW="+adWidth+",adH="+adHeight);
	}

    public void setOnSkipListener(OnSkipListener listener) {
        skipListener = listener;
    }

    /**
     * Receives taps on the countdown view.
     */
    public interface OnSkipListener {
        public void onClick();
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
			// A load reported after the timeout is dropped, since the caller has already had
			// onTimeOut.
			if (timedOut) {
				Logger.getInstance().error(TAG, "Request time out");
				return;
			}

			if (timeoutTimer != null) {
				timeoutTimer.release();
			}
			if (adRequest != null && adRequest.getListener() != null) {
				Logger.getInstance().debug(TAG, "onAdLoaded");
				adRequest.getListener().onAdLoaded();
			}
			// Unlike the banner view, no fill URL is reported; the countdown starts here through
			// notifyAdShow.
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
			Logger.getInstance().error(TAG, "onError");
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
			// The flag is set before notifying, so late server responses and provider callbacks
			// are dropped.
			timedOut = true;
			if (adListener != null)
				adListener.onTimeOut();
		}
	};

}
