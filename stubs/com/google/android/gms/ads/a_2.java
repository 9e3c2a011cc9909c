// Stand-in for the AdMob SDK's AdListener (shrunk name a_2): ad events, each empty unless overridden.
package com.google.android.gms.ads;

public abstract class a_2 {

    /** The ad failed to load; errorCode is one of AdRequest's error codes. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void b() {
    }

    /** The ad's full-screen view was closed. */
    public void c() {
    }

    /** The ad was clicked. */
    public void d() {
    }
}
