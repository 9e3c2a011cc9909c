// Stand-in for the AdMob SDK's NativeAppInstallAd and its OnAppInstallAdLoadedListener: headline,
// body, icon, image, call to action and rating made from the ad unit id.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdContent;
import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    private final String adUnitId;
    private final Image icon;
    private final List<Image> images;

    public NativeAppInstallAd(Context context, String adUnitId, AdListener adListener) {
        super(adListener);
        this.adUnitId = adUnitId;
        icon = picture(context, adUnitId, 64, 64);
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

    public Image getIcon() {
        return icon;
    }

    public CharSequence getCallToAction() {
        return AdContent.callToAction();
    }

    /** 3.0 to 5.0, taken from the id. */
    public Double getStarRating() {
        // Never null here, while the SDK returns null when the ad carries no rating.
        return 3.0 + Math.abs(adUnitId.hashCode() % 21) / 10.0;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
