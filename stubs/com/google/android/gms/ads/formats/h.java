// Stand-in for the AdMob SDK's NativeContentAd (shrunk name h) and its listener (h.a): headline, body,
// image and call to action made from the ad unit id.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdContent;
import com.google.android.gms.ads.a_2;

import java.util.Collections;
import java.util.List;

public class h extends c {

    private final String adUnitId;
    private final List<b> images;

    public h(Context context, String adUnitId, a_2 adListener) {
        super(adListener);
        this.adUnitId = adUnitId;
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

    /** getCallToAction */
    public CharSequence f() {
        return "Open";
    }

    /** OnContentAdLoadedListener */
    public interface a {
        void a(h ad);
    }
}
