/*
 * Hosts one native ad view and, for AdMob app-install and content ads, wraps the caller's layout
 * in an inflated AdMob NativeAdView so that its child views can be registered with the ad.
 * addNativeAdView has to run first: it replaces the children, records that an ad was added and
 * keeps the wrapper in nativeAdView. The register setters then use that wrapper to mark each child
 * as body, call-to-action, headline, icon or image, and they do nothing for sources without a
 * wrapper. fillIcon and fillImageView load a picture into a GifImageView, either from a ready
 * drawable or through an asynchronous download.
 */
package com.zero.iad.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

import pl.droidsonroids.gif.GifImageView;

public class TAdNativeClean extends RelativeLayout {
	/**
	 * Set by addNativeAdView and never cleared; the register setters throw IllegalStateException
	 * while it is false.
	 */
	private boolean adAdded = false;

	/**
	 * When true, a newly inflated AdMob wrapper gets MATCH_PARENT height; the value comes from the
	 * matchParent XML attribute or from setMatchParent.
	 */
	private Boolean matchParent = false;
	private Context mContext;
	private NativeAdView nativeAdView;

	public TAdNativeClean(Context context) {
		this(context, null);
	}

	public TAdNativeClean(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TAdNativeClean(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		mContext = context;
		// Only the matchParent attribute is read; when it is absent the field stays false.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TAdNativeCleanAttr);
		int count = arr.getIndexCount();
		for (int i = 0; i < count; i++) {
			if (arr.getIndex(i) == R.styleable.TAdNativeCleanAttr_matchParent) {
				matchParent = arr.getBoolean(R.styleable.TAdNativeCleanAttr_matchParent, false);
			}

		}
		arr.recycle();

	}

	/**
	 * Returns the view to add as this layout's child: for AdMob app-install or content ads, a
	 * freshly inflated NativeAdView holding the caller's view; for any other source, the caller's
	 * view unchanged. Both arguments must be non-null.
	 */
	private View wrapWithAdView(View view, TAdNativeInfo adInfo) {
		if (adInfo == null) {
			throw new IllegalStateException("TAdNativeInfo is null");
		}
		if (view == null) {
			throw new IllegalStateException("ViewGroup can not be null.");
		}
		AdSource source = adInfo.getSource();
		if (AdSource.AD_ADMOB_APP_INSTALL == source) {

			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with this layout as parent but not attached, so the layout params come from
			// the XML and can be changed before the view is added.
			nativeAdView = (NativeAppInstallAdView) li.inflate(R.layout.google_native_app_install_ad_view, this, false);

			if (matchParent)
				nativeAdView.getLayoutParams().height = LayoutParams.MATCH_PARENT;

			// The inflated layout's own children are cleared so that the wrapper holds only the
			// caller's view.
			nativeAdView.removeAllViews();
			nativeAdView.addView(view);

			return nativeAdView;
		} else if (AdSource.AD_ADMOB_CONTENT == source) {

			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			nativeAdView = (NativeContentAdView) li.inflate(R.layout.google_clean_native_content_ad_view, this, false);
			if (matchParent) {
				nativeAdView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			}
			nativeAdView.removeAllViews();
			nativeAdView.addView(view);

			return nativeAdView;
		} else {

			return view;
		}
	}

	public void addNativeAdView(View adView, TAdNativeInfo adInfo) {
		adAdded = true;

		if (getChildAt(0) instanceof NativeAdView) {// destroy the previous AdMob NativeAdView

			((NativeAdView) getChildAt(0)).destroy();
		}
		// Cleared so that, for a non-AdMob source, nativeAdView stays null and the register
		// setters do nothing instead of targeting the old wrapper.
		if (this.nativeAdView != null) {
			nativeAdView = null;
		}

		View adWrap = wrapWithAdView(adView, adInfo);
		// adInfo.getObject() is cast to NativeAd only when a wrapper was made, which happens only
		// for the two AdMob sources.
		if (adWrap != null && adWrap instanceof NativeAdView) {
			// registered view.
			((NativeAdView) adWrap).setNativeAd((NativeAd) adInfo.getObject());
		}
		// Every child is removed, including an earlier wrapper, before the new view is added.
		this.removeAllViews();
		this.addView(adWrap);
	}

	/**
	 * A ready drawable is set at once. Otherwise a non-empty URL is downloaded and set on success,
	 * and a failed download hides the view. A missing icon hides the view, while an icon with
	 * neither a drawable nor a URL leaves the view as it was.
	 */
	public final void fillIcon(final GifImageView imageView, TAdNativeInfo adInfo) {
		if (imageView == null) {
			throw new IllegalStateException("View cannot be null.");
		}

		if (adInfo == null) {
			throw new IllegalStateException("TAdNativeInfo cannot be null.");
		}
		TAdNativeInfo.Icon icon = adInfo.getIcon();
		if (icon != null) {

			if (icon.getIconDrawable() != null) {
				imageView.setImageDrawable(icon.getIconDrawable());

			} else if (!TextUtils.isEmpty(icon.getIconUrl())) {
				// The drawable arrives later through the listener; a null result changes nothing.
				DownLoadRequest downLoadRequest = new DownLoadRequest();
				downLoadRequest.setListener(new DrawableResponseListener() {

					@Override
					protected void onRequestError(TAdError error) {
						Logger.getInstance().error("TAdNativeClean", "download icon failed.");
						imageView.setVisibility(View.GONE);

					}
					@Override
					public void onRequestSuccess(int httpcode, Drawable result, RequestBase request) {
						if (null != result) {
							Logger.getInstance().debug("TAdNativeClean", "download icon Success.");
							imageView.setImageDrawable(result);
						}

					}
				}).setUrl(icon.getIconUrl()).netRequestPreExecute();
			}

		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rules as fillIcon, applied to the ad's main image.
	 */
	public final void fillImageView(final GifImageView imageView, TAdNativeInfo adInfo) {
		if (imageView == null) {
			throw new IllegalStateException("View cannot be null.");
		}

		if (adInfo == null) {
			throw new IllegalStateException("TAdNativeInfo cannot be null.");
		}
		TAdNativeInfo.Image image = adInfo.getImage();
		if (image != null) {

			if (image.getDrawable() != null) {
				imageView.setImageDrawable(image.getDrawable());

			} else if (!TextUtils.isEmpty(image.getUrl())) {
				DownLoadRequest downLoadRequest = new DownLoadRequest();
				downLoadRequest.setListener(new DrawableResponseListener() {

					@Override
					protected void onRequestError(TAdError error) {
						// Logs the same message as fillIcon's failure, then hides the image view.
						Logger.getInstance().error("TAdNativeClean", "download icon failed.");
						imageView.setVisibility(View.GONE);

					}
					@Override
					public void onRequestSuccess(int httpcode, Drawable result, RequestBase request) {
						if (null != result) {
							Logger.getInstance().debug("TAdNativeClean", "download icon Success.");
							imageView.setImageDrawable(result);
						}

					}
				}).setUrl(image.getUrl()).netRequestPreExecute();
			}

		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	public final void setBodyView(View view) {
		// Throws if called before addNativeAdView; after that, registration happens only when the
		// ad was wrapped for AdMob.
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup is null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}
		if (nativeAdView != null) {
			// Each AdMob view type has its own setter, so the wrapper's type decides which one is
			// called; any other NativeAdView subtype is ignored.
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

	public final void setIconView(View view) {
		// A GONE view returns at once, so a view hidden beforehand, for example by fillIcon when
		// the ad has no icon, is not registered.
		if (view.getVisibility() != View.GONE) {
		if (!adAdded) {
			throw new IllegalStateException(
					"ViewGroup cannot be null. Make sure your activity called TNativeAdView.addNativeAdView(ViewGroup, TAdNativeInfo) before.");
		}

		if (view == null) {
			throw new IllegalStateException("View cannot be null.");
		}

		if (nativeAdView != null) {
			// App-install ads register the view as the icon, content ads as the logo.
			if (nativeAdView instanceof NativeAppInstallAdView) {
				((NativeAppInstallAdView) nativeAdView).setIconView(view);
			} else if (nativeAdView instanceof NativeContentAdView) {
				((NativeContentAdView) nativeAdView).setLogoView(view);
			}
		}
	}
	}

	public final void setImageView(View view) {
		// As in setIconView, a GONE view is returned from at once and is not registered.
		if (view.getVisibility() != View.GONE) {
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
	}

	/**
	 * 设置是否匹配父布局
	 * 
	 * @param matchParent
	 */

	public void setMatchParent(Boolean matchParent) {
		// Takes effect on the next addNativeAdView; an existing wrapper keeps its current height.
		this.matchParent = matchParent;
	}
}
