// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (shrunk name j).
package com.facebook.ads;

public interface j extends d {

    /** onInterstitialDisplayed */
    void d(a_2 ad);

    /** onInterstitialDismissed */
    void e(a_2 ad);
}
