// Stand-in for the AdMob SDK's NativeAd under its shrunk name c, with its Image (c.b).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdContent;
import com.google.android.gms.ads.a_2;

public abstract class c extends NativeAd {

    c(a_2 adListener) {
        super(adListener);
    }

    static b picture(Context context, String adUnitId, int width, int height) {
        Bitmap bitmap = AdContent.picture(adUnitId, width, height);
        return new b(new BitmapDrawable(context.getResources(), bitmap));
    }

    /** Image: the picture is delivered as a drawable, with no address to fetch. */
    public static final class b {

        private final Drawable drawable;

        b(Drawable drawable) {
            this.drawable = drawable;
        }

        /** getDrawable */
        public Drawable a() {
            return drawable;
        }

        /** getUri */
        public Uri b() {
            return null;
        }
    }
}
