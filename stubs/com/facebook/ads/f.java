// Stand-in for the Facebook Audience Network SDK's AdSize (shrunk name f): the banner heights the
// code picks, in dp, at the full width.
package com.facebook.ads;

public final class f {

    /** RECTANGLE_HEIGHT_250 */
    public static final f b = new f(250);
    /** BANNER_HEIGHT_50 */
    public static final f c = new f(50);
    /** BANNER_HEIGHT_90 */
    public static final f d = new f(90);

    final int height;

    private f(int height) {
        this.height = height;
    }
}
