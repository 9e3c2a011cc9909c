// Stand-in for the AdMob SDK's AdSize (shrunk name d): the banner sizes the code picks, in dp.
package com.google.android.gms.ads;

public final class d {

    /** BANNER */
    public static final d a = new d(320, 50);
    /** LARGE_BANNER */
    public static final d c = new d(320, 100);
    /** MEDIUM_RECTANGLE */
    public static final d e = new d(300, 250);

    final int width;
    final int height;

    private d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
