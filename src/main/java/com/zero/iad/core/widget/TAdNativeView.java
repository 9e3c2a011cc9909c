/*
 * Hosts one native ad view, wrapping the caller's layout in an inflated AdMob NativeAdView for
 * AdMob app-install and content ads. It can also overlay an AdChoices icon, depending on a
 * per-source integer flag in SharedPrefsUtil's preferences. addNativeAdView has to run first: it
 * hides this layout, swaps in the new ad and stores the wrapper that the setters use to register
 * body, call-to-action, headline, icon and image views. The GifImageView overloads also load the
 * picture and drop any download whose result arrives after a newer call.
 */
package com.zero.iad.core.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zero.iad.core.R;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.http.callback.DrawableResponseListener;
import com.zero.iad.core.http.request.DownLoadRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;

import pl.droidsonroids.gif.GifImageView;

public class TAdNativeView extends RelativeLayout {

	/**
	 * Set by addNativeAdView and never cleared; every register setter throws while it is false.
	 */
	private boolean adAdded = false;
	/**
	 * Set for each ad from its source's flag; off for a source outside the listed ones.
	 */
	private boolean showAdChoices = false;
	private NativeAdView nativeAdView;
	/**
	 * The icon and image downloads of the latest ad; a download that a later ad replaced is dropped.
	 */
	private RequestBase iconRequest;
	private RequestBase imageRequest;

	public TAdNativeView(Context context) {
		this(context, null);
	}

	public TAdNativeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TAdNativeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private View wrapWithAdView(View view, TAdNativeInfo adInfo) {
		if (adInfo == null) {
			throw new IllegalStateException("TAdNativeInfo is null");
		}
		if (view == null) {
			throw new IllegalStateException("ViewGroup can not be null.");
		}
		AdSource source = adInfo.getSource();
		try {
			// A stored value of 1 turns AdChoices on for AdMob ads; a missing key reads as 0,
			// which means off.
			int adChoice = SharedPrefsUtil.getSharedPrefs().getInt("admob", 0);
			if (AdSource.AD_ADMOB_APP_INSTALL == source) {
				showAdChoices = adChoice == 1;
				LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with this layout as parent but not attached; its own children are then
				// cleared so that the wrapper holds just the caller's view.
				nativeAdView = (NativeAppInstallAdView) li.inflate(R.layout.google_native_app_install_ad_view, this, false);
				nativeAdView.removeAllViews();
				nativeAdView.addView(view);
				return nativeAdView;
			} else if (AdSource.AD_ADMOB_CONTENT == source) {
				showAdChoices = adChoice == 1;
				LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				nativeAdView = (NativeContentAdView) li.inflate(R.layout.google_native_content_ad_view, this, false);
				nativeAdView.removeAllViews();
				nativeAdView.addView(view);
				return nativeAdView;
			} else if (AdSource.AD_FAN == source) {
				// FAN and self-served ads are returned unwrapped, so nativeAdView stays null and
				// the register setters do nothing for them.
				showAdChoices = SharedPrefsUtil.getSharedPrefs().getInt("fan", 0) == 1;
				return view;
			} else if (AdSource.AD_SELF == source) {
				showAdChoices = SharedPrefsUtil.getSharedPrefs().getInt("self", 0) == 1;
				return view;
			} else {
				showAdChoices = false;
				return view;
			}
		} catch (Exception e) {
			SharedPrefsUtil.getSharedPrefs().remove("fan");
			SharedPrefsUtil.getSharedPrefs().remove("admob");
			SharedPrefsUtil.getSharedPrefs().remove("self");
			e.printStackTrace();
		}
		return view;

	}

	/**
	 * Adds the AdChoices bitmap as a new top-left child; because it is added after the ad view, it
	 * draws above it.
	 */
	private void addAdChoicesIcon() {
		Context cxt = getContext().getApplicationContext();
		ImageView imageView = new ImageView(cxt);
		imageView.setImageBitmap(BitmapFactory.decodeResource(cxt.getResources(), R.drawable.ad_choices));
		LayoutParams rParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		addView(imageView, rParams);
	}

	public void addNativeAdView(View adView, TAdNativeInfo adInfo) {
		adAdded = true;
		// The layout hides itself for every new ad; nothing in this class makes it visible again.
		this.setVisibility(GONE);

		if (getChildAt(0) instanceof NativeAdView) {// destroy the previous AdMob NativeAdView

			((NativeAdView) getChildAt(0)).destroy();
		}
		// Cleared so that a non-AdMob ad cannot register views into the previous AdMob wrapper.
		if (this.nativeAdView != null) {
			nativeAdView = null;
		}
		// A view with a parent cannot be added again, so adView leaves its old parent first.
		if (adView.getParent() != null) {
			ViewGroup vg = (ViewGroup) adView.getParent();
			vg.removeView(adView);
		}
		View view = wrapWithAdView(adView, adInfo);
		// Only for the two AdMob sources is adInfo.getObject() cast to NativeAd and attached to
		// the wrapper.
		if (view != null && view instanceof NativeAdView) {
			// registered view.
			((NativeAdView) view).setNativeAd((NativeAd) adInfo.getObject());

		}
		if (view != null) {
			// Removing all children also drops the previous ad's AdChoices icon, so the icon
			// appears only when showAdChoices is set for the new ad.
			this.removeAllViews();
			this.addView(view);
			if (showAdChoices)
				addAdChoicesIcon();

		}
	}

	public final void setBodyView(View view) {
		// Throws before addNativeAdView; after that it registers only when an AdMob wrapper
		// exists, choosing the setter by the wrapper's type.
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setBodyView(view);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setBodyView(view);
			}
		}
	}

	public final void setCallToActionView(View view) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setCallToActionView(view);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setCallToActionView(view);
			}
		}
	}

	public final void setHeadlineView(View view) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setHeadlineView(view);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setHeadlineView(view);
			}
		}
	}

	/**
	 * Registers a view as the app-install icon or as the content-ad logo, depending on the wrapper
	 * type; a null view throws.
	 */
	public final void setIconView(View view) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup cannot be null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (view == null) {
			throw new IllegalStateException("View cannot be null.");
		}

		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setIconView(view);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setLogoView(view);
			}
		}
	}

	/**
	 * Loads the ad's icon into imageView, then registers imageView in the same way as
	 * setIconView(View).
	 */
	public final void setIconView(final GifImageView imageView, TAdNativeInfo adInfo) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup cannot be null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (imageView == null) {
			throw new IllegalStateException("View cannot be null.");
		}
		if (adInfo == null) {
			throw new IllegalStateException("TAdNativeInfo cannot be null.");
		}
		// Clearing the old picture and iconRequest first means the previous ad's icon never stays
		// on screen, and a download started for that ad is ignored when it finishes.
		imageView.setImageDrawable(null);
		iconRequest = null;
		TAdNativeInfo.Icon icon = adInfo.getIcon();
		if (icon != null) {

			if (icon.getIconDrawable() != null) {
				imageView.setImageDrawable(icon.getIconDrawable());

			} else if (!TextUtils.isEmpty(icon.getIconUrl())) {
				DownLoadRequest downLoadRequest = new DownLoadRequest();
				// Stored so that the callback can tell whether this is still the latest download.
				iconRequest = downLoadRequest;
				downLoadRequest.setListener(new DrawableResponseListener() {

					@Override
					protected void onRequestError(TAdError error) {
						// Visibility is not changed on failure, so the view stays empty.
						Logger.getInstance().error("TAdNativeView", "download icon failed.");
					}

					@Override
					public void onRequestSuccess(int httpcode, Drawable result, RequestBase request) {
						// Example: ad A starts request r1, then ad B sets iconRequest to r2 or
						// null; when r1 later succeeds, request != iconRequest and its drawable is
						// discarded.
						if (null != result && request == iconRequest) {
							Logger.getInstance().debug("TAdNativeView", "download icon Success.");
							imageView.setImageDrawable(result);
						}

					}
				}).setUrl(icon.getIconUrl()).netRequestPreExecute();
			}

		}

		// Registration happens immediately, even while the download is still pending.
		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setIconView(imageView);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setLogoView(imageView);
			}
		}
	}

	public final void setImageView(View view) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (view == null) {
			throw new IllegalStateException("View cannot be null.");
		}

		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setImageView(view);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setImageView(view);
			}
		}
	}

	/**
	 * Same flow as the icon overload, applied to the ad's main image and tracked through
	 * imageRequest.
	 */
	public final void setImageView(final GifImageView imageView, TAdNativeInfo adInfo) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (imageView == null) {
			throw new IllegalStateException("View cannot be null.");
		}
		if (adInfo == null) {
			throw new IllegalStateException("TAdNativeInfo cannot be null.");
		}
		// Clears the previous image and any earlier imageRequest, as the icon overload does.
		imageView.setImageDrawable(null);
		imageRequest = null;
		TAdNativeInfo.Image image = adInfo.getImage();
		if (image != null) {

			if (image.getDrawable() != null) {
				imageView.setImageDrawable(image.getDrawable());

			} else if (!TextUtils.isEmpty(image.getUrl())) {
				DownLoadRequest downLoadRequest = new DownLoadRequest();
				imageRequest = downLoadRequest;
				downLoadRequest.setListener(new DrawableResponseListener() {

					@Override
					protected void onRequestError(TAdError error) {
						Logger.getInstance().error("TAdNativeView", "download Image failed.");
					}

					@Override
					public void onRequestSuccess(int httpcode, Drawable result, RequestBase request) {
						// Applies the drawable only if no newer setImageView call has replaced
						// imageRequest since this download started.
						if (null != result && request == imageRequest) {
							Logger.getInstance().debug("TAdNativeView", "download Image Success.");
							imageView.setImageDrawable(result);
						}

					}
				}).setUrl(image.getUrl()).netRequestPreExecute();
			}

		}

		// Registered as the AdMob image view for both wrapper types.
		if (nativeAdView != null) {
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setImageView(imageView);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setImageView(imageView);
			}
		}
	}
}
