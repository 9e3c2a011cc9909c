// Stand-in for the AdMob SDK's NativeAd: a loaded native ad; a click on a view its NativeAdView
// registered reaches the loader's listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdContent;
import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {

    private AdListener adListener;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    void destroy() {
        adListener = null;
    }

    static Image picture(Context context, String adUnitId, int width, int height) {
        Bitmap bitmap = AdContent.picture(adUnitId, width, height);
        return new Image(new BitmapDrawable(context.getResources(), bitmap));
    }

    /** Image: the picture is delivered as a drawable, with no address to fetch. */
    public static final class Image {

        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        /**
         * Always null in this stub, while the SDK's Image returns the address the image came from.
         */
        public Uri getUri() {
            return null;
        }
    }
}
