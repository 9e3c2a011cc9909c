// Stand-in for the AdMob SDK's AdListener: ad events, each empty unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad failed to load; errorCode is one of AdRequest's error codes. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad's full-screen view was closed. */
    public void onAdClosed() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }
}
