// Stand-in for the AdMob SDK's NativeAppInstallAd (shrunk name g) and its listener (g.a): headline,
// body, icon, image, call to action and rating made from the ad unit id.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdContent;
import com.google.android.gms.ads.a_2;

import java.util.Collections;
import java.util.List;

public class g extends c {

    private final String adUnitId;
    private final b icon;
    private final List<b> images;

    public g(Context context, String adUnitId, a_2 adListener) {
        super(adListener);
        this.adUnitId = adUnitId;
        icon = picture(context, adUnitId, 64, 64);
        images = Collections.singletonList(picture(context, adUnitId, 320, 180));
    }

    /** getHeadline */
    public CharSequence b() {
        return AdContent.title(adUnitId);
    }

    /** getImages */
    public List<b> c() {
        return images;
    }

    /** getBody */
    public CharSequence d() {
        return AdContent.text(adUnitId);
    }

    /** getIcon */
    public b e() {
        return icon;
    }

    /** getCallToAction */
    public CharSequence f() {
        return AdContent.callToAction();
    }

    /** getStarRating: 3.0 to 5.0, taken from the id. */
    public Double g() {
        return 3.0 + Math.abs(adUnitId.hashCode() % 21) / 10.0;
    }

    /** OnAppInstallAdLoadedListener */
    public interface a {
        void a(g ad);
    }
}
