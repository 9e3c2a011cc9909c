/*
 * Fetches an ad's icon or main image. If the ad info already holds a drawable, that drawable is
 * used; otherwise the image is downloaded from its URL. Both methods follow the same path. A
 * stored drawable is passed to onSucceed immediately on the caller's thread. Otherwise a non-empty
 * URL starts a DownLoadRequest, whose listener maps an error or a null drawable to onFailed and a
 * real drawable to onSucceed. When the icon or image object is missing, or it has neither a
 * drawable nor a URL, the method returns without calling back. Callers that wait for a result must
 * allow for that silence. The second interface carries the icon and picture results together for
 * the IPictureDownLoad classes.
 */
package com.android.core.stormui.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.http.callback.DrawableResponseListener;
import com.zero.iad.core.http.request.DownLoadRequest;
import com.zero.iad.core.http.request.RequestBase;

/**
 * <p>
 * 图片下载
 */

public class PictureDownloadUtil {

    /**
     * Reports one drawable at a time, for either an icon or an image. The wrappers in this package
     * turn it into the two-argument DrawbleDownloadCallBack.
     */
    public interface BitmapDownloadCallBack {
        void onSucceed(Drawable drawable);

        void onFailed();
    }

    /**
     * nativeInfo must be non-null, because getIcon is called on it without a check.
     */
    public static final void DownloadIcon(TAdNativeInfo nativeInfo, final BitmapDownloadCallBack bitmapDownloadCallBack) {
        // With no callback there is nobody to inform, so the method returns before it touches
        // nativeInfo or starts any request.
        if (bitmapDownloadCallBack == null) {
            return;
        }
        TAdNativeInfo.Icon icon = nativeInfo.getIcon();
        if (icon == null) {
            return;
        }
        // A drawable already on the icon wins over its URL, so no network request is made and the
        // callback runs before this method returns.
        if (icon.getIconDrawable() != null) {
            if (bitmapDownloadCallBack != null) {
                bitmapDownloadCallBack.onSucceed(icon.getIconDrawable());
            }
        } else {
            // An empty or null URL skips the request entirely, so neither callback method is ever
            // called.
            if (!TextUtils.isEmpty(icon.getIconUrl())) {
                new DownLoadRequest().setListener(new DrawableResponseListener() {
                    @Override
                    protected void onRequestError(TAdError tAdError) {
                        if (bitmapDownloadCallBack != null) {
                            bitmapDownloadCallBack.onFailed();
                        }
                    }

                    @Override
                    public void onRequestSuccess(int code, Drawable drawable, RequestBase request) {
                        // A successful response can still carry no drawable, and that case is
                        // reported as a failure rather than as a success with null.
                        if (drawable != null) {
                            if (bitmapDownloadCallBack != null) {
                                bitmapDownloadCallBack.onSucceed(drawable);
                            }
                        } else {
                            if (bitmapDownloadCallBack != null) {
                                bitmapDownloadCallBack.onFailed();
                            }
                        }

                    }
                }).setUrl(icon.getIconUrl()).netRequestPreExecute();
            }
        }
    }

    /**
     * Mirrors DownloadIcon for the main image, using getImage, getDrawable and getUrl. It has no
     * early return for a null callback; instead it checks the callback before each use. nativeInfo
     * must still be non-null.
     */
    public static final void DownloadPicture(TAdNativeInfo nativeInfo, final BitmapDownloadCallBack bitmapDownloadCallBack) {
        TAdNativeInfo.Image image = nativeInfo.getImage();
        if (image == null) {
            return;
        }
        if (image.getDrawable() != null) {
            if (bitmapDownloadCallBack != null) {
                bitmapDownloadCallBack.onSucceed(image.getDrawable());
            }
        } else {
            if (!TextUtils.isEmpty(image.getUrl())) {
                new DownLoadRequest().setListener(new DrawableResponseListener() {
                    @Override
                    protected void onRequestError(TAdError tAdError) {
                        if (bitmapDownloadCallBack != null) {
                            bitmapDownloadCallBack.onFailed();
                        }

                    }

                    @Override
                    public void onRequestSuccess(int code, Drawable drawable, RequestBase request) {
                        if (drawable != null) {
                            if (bitmapDownloadCallBack != null) {
                                bitmapDownloadCallBack.onSucceed(drawable);
                            }
                        } else {
                            if (bitmapDownloadCallBack != null) {
                                bitmapDownloadCallBack.onFailed();
                            }
                        }
                    }
                }).setUrl(image.getUrl()).netRequestPreExecute();
            }
        }
    }

    /**
     * Carries the icon and picture results together. The single-image implementations pass null
     * for the slot they do not fetch, and IconPictureDownload fills both.
     */
    public interface DrawbleDownloadCallBack {
        void onSucceed(Drawable icon, Drawable picture);

        void onFailed();
    }
}
