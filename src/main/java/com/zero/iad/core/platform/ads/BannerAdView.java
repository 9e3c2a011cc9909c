/*
 * Builds a banner view for a bound ad item and turns taps on it into click tracking, a
 * landing-page launch and a listener callback. bindAdItem stores the item, and setAdListener and
 * setIntercept supply the callbacks and the interceptor used on launch. getAdView then picks a
 * WebView when the item carries HTML markup, or a GIF-capable image view when it only has an image
 * URL. Both views share the last touch-down coordinates and the click time stamp, so taps from
 * either path are debounced together. destroy frees the image, tears down the WebView and clears
 * every reference, after which getAdView returns null.
 */
package com.zero.iad.core.platform.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.core.util.ScreenUtil;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.http.callback.DrawableResponseListener;
import com.zero.iad.core.http.request.DownLoadRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.impl.AdCommon;
import com.zero.iad.core.impl.AdPlatform;
import com.zero.iad.core.impl.InterceptAdProvider;
import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.impl.TAdListener;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.PlatformUtil;
import com.zero.iad.core.widget.TAdWebView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BannerAdView implements AdPlatform, AdCommon, InterceptAdProvider {
	/**
	 * Raw screen coordinates of the last touch-down, which are sent with the click trackers; they
	 * stay -1 when a click arrives with no recorded touch-down.
	 */
	private float downX = -1;
	private float downY = -1;
	private int bannerSize;

	private AdItem adItem;
	private TAdListener adListener;

	private GifImageView imageView;
	private TAdWebView webView;
	private boolean loadingFinished;
	private String placementId;
	private Intercept intercept = null;

	/**
	 * The deep link is preferred, with the landing URL passed along as its fallback; the landing
	 * URL is opened directly only when there is no deep link. A webview value of 1 is passed as
	 * true, and nothing opens when both links are empty.
	 */
	private void openLanding(Context context, AdItem adInfo) {
		if (adInfo == null || context == null) {
			return;
		}
		if (!TextUtils.isEmpty(adInfo.getDeeplink())) {
			PlatformUtil.openIntent(context, adInfo.getDeeplink(), adInfo.getLanding_url(), 0, intercept, adInfo.getWebview() == 1);
		} else if (!TextUtils.isEmpty(adInfo.getLanding_url())) {
			PlatformUtil.openLandingUrl(context, adInfo.getLanding_url(), intercept, adInfo.getWebview() == 1);
		}
	}

	/**
	 * Time of the last accepted click in epoch milliseconds; because it starts at 0, the first
	 * click always passes the gap check.
	 */
	private long lastClickTime;

	private void handleClick(View view) {
		try {
			if (adItem == null) {
				return;
			}
			long now = System.currentTimeMillis();
			// Clicks 2000 ms or less apart are dropped: after an accepted click at t=10000, a tap
			// at t=11500 (gap 1500) is ignored and one at t=12100 (gap 2100) goes through. The
			// time is recorded only after the trackers, landing launch and callback have run.
			if (now - lastClickTime > 2000) {
				if (adItem.getClkUrlsList() != null) {
					TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum(), downX, downY);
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

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			handleClick(view);
		}
	}

	/**
	 * Attached to the WebView, which gets no click listener: a touch-down records the coordinates
	 * and the touch-up counts as the click. Returning false leaves every event to the WebView
	 * itself.
	 */
	private class ClickTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = motionEvent.getRawX();
				downY = motionEvent.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				handleClick(view);
				break;
			}
			return false;
		}
	}

	/**
	 * Only records touch-down coordinates for the image view, and returns false so the view still
	 * sees the events and fires ClickListener for the click.
	 */
	private class CoordinateTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = motionEvent.getRawX();
				downY = motionEvent.getRawY();
				break;
			}
			return false;
		}
	}

	/**
	 * Creates or reuses the view for the bound item, and a repeat call reloads content into the
	 * same view. Returns null with no item, or when the item has neither HTML markup (html_flag 1
	 * plus adm) nor an image URL. Load success is reported through the listener, not through the
	 * return value.
	 */
	@Override
	public View getAdView(Context context) {
		if (adItem == null) {
			return null;
		}

		if (adItem.getHtml_flag() == 1 && !TextUtils.isEmpty(adItem.getAdm())) {
			if (webView == null) {
				webView = new TAdWebView(context);
				Logger.getInstance().debug("AdBannerGemini", "webview impression");
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						Logger.getInstance().debug("AdBannerGemini", "onPageFinished url:=" + url);
						// loadingFinished makes onAdLoaded fire once per load even if
						// onPageFinished runs several times; onPageStarted resets it so a later
						// load reports again.
						if (!loadingFinished && adListener != null) {
							adListener.onAdLoaded();
							loadingFinished = true;
						}
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						Logger.getInstance().debug("AdBannerGemini", "onPageStarted url:=" + url);
						super.onPageStarted(view, url, favicon);
						loadingFinished = false;
					}

					/**
					 * Links tapped inside the ad are opened through openUrl.
					 */
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (!TextUtils.isEmpty(url)) {
							openUrl(context, url);
						}
						// Returning true keeps the banner WebView on the ad content, while the
						// tapped link goes to openUrl, which passes no interceptor.
						return true;
					}
				});
			}
			if (adItem.getAdm().startsWith("http://") || adItem.getAdm().startsWith("https://")) {
				webView.loadUrl(adItem.getAdm());
			} else {
				Logger.getInstance().debug("AdBannerGemini", "Load url:=" + adItem.getAdm());
				webView.loadDataWithBaseURL(null, adItem.getAdm(), "text/html", "utf-8", null);
			}
			webView.setOnTouchListener(new ClickTouchListener());
			// Fill type 1 stretches the WebView to screen width and keeps its current aspect
			// ratio: a 320x50 view on a 1080-pixel screen gets height 1080*50/320 = 168 after
			// integer division. A WebView not yet laid out has width 0, so its height stays
			// WRAP_CONTENT; other fill types leave the layout alone.
			switch (adItem.getImg_fill_type()) {
			case 1:
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.width = ScreenUtil.getScreenWidth();
				if (webView != null && 0 < webView.getWidth()) {
					params.height = (params.width * webView.getHeight()) / webView.getWidth();
				}
				webView.setLayoutParams(params);
				Logger.getInstance().debug("AdBannerGemini", "web WRAP_CONTENT");
				break;
			}
			return webView;
		} else if (!TextUtils.isEmpty(adItem.getIurl())) {
			if (imageView == null) {
				imageView = new GifImageView(context);
			}
			Logger.getInstance().debug("AdBannerGemini", "imageview impression");
			// The image is fetched asynchronously and the view is returned at once, still empty;
			// onAdLoaded or onError follows from the download.
			new DownLoadRequest().setListener(new DrawableResponseListener() {
				@Override
				protected void onRequestError(TAdError adError) {
					Logger.getInstance().error("AdBannerGemini", adError.getErrorMessage());
					if (adListener != null) {
						adListener.onError(adError);
					}
				}

				@Override
				public void onRequestSuccess(int statusCode, Drawable dr, RequestBase request) {
					if (imageView != null && dr != null) {
						switch (adItem.getImg_fill_type()) {
						case 1:
							// The image view's existing layout params are changed, so the view is
							// expected to be in a parent when the download completes. Width
							// becomes the screen width and height follows the drawable's ratio: a
							// 640x100 image on a 1080-pixel screen gives 1080*100/640 = 168. A
							// zero drawable width keeps the old height.
							ViewGroup.LayoutParams params = imageView.getLayoutParams();
							params.width = ScreenUtil.getScreenWidth();
							int drWidth = PlatformUtil.getDrawableWidth(dr, 0);
							if (0 < drWidth) {
								params.height = (params.width * PlatformUtil.getDrawableHeight(dr, 0)) / drWidth;
							}
							Logger.getInstance().debug("AdBannerGemini", "WRAP_CONTENT");
							imageView.setLayoutParams(params);
							break;
						case 2:
							imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							Logger.getInstance().debug("AdBannerGemini", "CENTER_INSIDE");
							break;
						// Same sizing as type 1, but the image is center-cropped into the
						// resulting box.
						case 3:
							params = imageView.getLayoutParams();
							params.width = ScreenUtil.getScreenWidth();
							drWidth = PlatformUtil.getDrawableWidth(dr, 0);
							if (0 < drWidth) {
								params.height = (params.width * PlatformUtil.getDrawableHeight(dr, 0)) / drWidth;
							}
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setLayoutParams(params);
							Logger.getInstance().debug("AdBannerGemini", "CENTER_CROP");
							break;
						}
						imageView.setImageDrawable(dr);
						if (adListener != null) {
							adListener.onAdLoaded();
						}
					}
				}
			}).setUrl(adItem.getIurl()).netRequestPreExecute();
			// The touch listener only notes coordinates and returns false, so the click listener
			// still fires and handleClick gets the coordinates of that tap.
			imageView.setOnTouchListener(new CoordinateTouchListener());
			imageView.setOnClickListener(new ClickListener());
			return imageView;
		}
		return null;
	}

	/**
	 * 跳转新页面
	 */
	public void openUrl(Context context, String url) {
		if (null != context && !TextUtils.isEmpty(url)) {
			boolean onlyWebView = false;
			// Always opens without the interceptor and with onlyWebView false, unlike openLanding.
			PlatformUtil.openLandingUrl(context, url, null, onlyWebView);
		}
	}

	@Override
	public void setAdListener(TAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The item is stored before it is checked, so getAdView uses even a rejected item; returns
	 * true only for AD_SELF sources.
	 */
	@Override
	public boolean bindAdItem(AdItem adItem) {
		this.adItem = adItem;
		switch (adItem.getAdSource()) {
		case AD_SELF:
			return true;
		}
		return false;
	}

	/**
	 * Nothing to do here, because content loading starts in getAdView.
	 */
	@Override
	public void loadAd() {
	}

	/**
	 * A BitmapDrawable's bitmap is recycled unless it already was, or a GifDrawable is recycled,
	 * and the image is then detached. The item and listener are dropped so no callbacks follow,
	 * and the WebView is stopped and destroyed. getAdView returns null afterwards until a new item
	 * is bound.
	 */
	@Override
	public void destroy() {
		Logger.getInstance().debug("AdBannerGemini", "Destroy gemini banner ad.");
		if (imageView != null && imageView.getDrawable() != null) {
			Drawable dr = imageView.getDrawable();
			if (dr instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
				if (bd != null) {
					Bitmap bitmap = bd.getBitmap();
					if (null != bitmap && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				imageView.setImageDrawable(null);
			} else if (dr instanceof GifDrawable) {
				GifDrawable gd = (GifDrawable) imageView.getDrawable();
				gd.recycle();
				imageView.setImageDrawable(null);
			}
		}
		this.imageView = null;
		this.adItem = null;
		if (adListener != null) {
			adListener = null;
		}
		if (null != webView) {
			this.webView.stopLoading();
			this.webView.removeAllViews();
			this.webView.destroy();
			this.webView = null;
		}
		this.intercept = null;
		Logger.getInstance().debug("AdBannerGemini", "destroy");
	}

	/**
	 * Always true; no availability check is made here.
	 */
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void setBannerSize(int bannerSize) {
		this.bannerSize = bannerSize;
	}

	@Override
	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public void setIntercept(Intercept intercept) {
		this.intercept = intercept;
	}

}
