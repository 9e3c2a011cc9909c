// Stand-in for the AdMob SDK's ad content: what its server would send, made here from the ad unit id.
package com.google.android.gms.ads;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class AdContent {

    private AdContent() {
    }

    public static String title(String adUnitId) {
        return "Title of " + adUnitId;
    }

    public static String text(String adUnitId) {
        return "Text of " + adUnitId;
    }

    public static String callToAction() {
        return "Install";
    }

    /** A plain picture in a colour taken from the id, so different ids look different. */
    public static Bitmap picture(String adUnitId, int width, int height) {
        int hash = adUnitId.hashCode();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f)));
        return bitmap;
    }
}
