// Stand-in for the Facebook Audience Network SDK's AdListener (shrunk name d).
package com.facebook.ads;

public interface d {

    /** onAdLoaded */
    void a(a_2 ad);

    /** onError */
    void a(a_2 ad, c error);

    /** onAdClicked */
    void b(a_2 ad);

    /** onLoggingImpression */
    void c(a_2 ad);
}
