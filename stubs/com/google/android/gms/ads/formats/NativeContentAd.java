// Stand-in for the AdMob SDK's NativeContentAd and its OnContentAdLoadedListener: headline, body,
// image and call to action made from the ad unit id.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdContent;
import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    private final String adUnitId;
    private final List<Image> images;

    public NativeContentAd(Context context, String adUnitId, AdListener adListener) {
        super(adListener);
        this.adUnitId = adUnitId;
        images = Collections.singletonList(picture(context, adUnitId, 320, 180));
    }

    public CharSequence getHeadline() {
        return AdContent.title(adUnitId);
    }

    public List<Image> getImages() {
        return images;
    }

    public CharSequence getBody() {
        return AdContent.text(adUnitId);
    }

    public CharSequence getCallToAction() {
        // Fixed text here, while the SDK returns the call to action the ad was served with.
        return "Open";
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
