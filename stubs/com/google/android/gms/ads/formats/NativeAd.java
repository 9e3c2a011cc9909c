// Stand-in for the AdMob SDK's NativeAd: a loaded native ad; a click on a view its NativeAdView
// registered reaches the loader's listener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.a_2;

public abstract class NativeAd {

    private a_2 adListener;

    NativeAd(a_2 adListener) {
        this.adListener = adListener;
    }

    void performClick() {
        if (adListener != null) {
            adListener.d();
        }
    }

    void destroy() {
        adListener = null;
    }
}
