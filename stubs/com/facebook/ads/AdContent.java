// Stand-in for the Facebook Audience Network SDK's ad content: what its server would send, made here
// from the placement id.
package com.facebook.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

final class AdContent {

    private AdContent() {
    }

    static String title(String placementId) {
        return "Title of " + placementId;
    }

    static String text(String placementId) {
        return "Text of " + placementId;
    }

    /** Where the ad's picture would be fetched from; the stand-in itself fetches nothing. */
    static String pictureUrl(String placementId, String name) {
        return "http://fan.ads.invalid/" + name + ".png?placement=" + Uri.encode(placementId);
    }

    /** A plain picture in a colour taken from the id, so different ids look different. */
    static Bitmap picture(String placementId, int width, int height) {
        int hash = placementId.hashCode();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f)));
        return bitmap;
    }
}
