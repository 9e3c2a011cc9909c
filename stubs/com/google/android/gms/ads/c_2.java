// Stand-in for the AdMob SDK's AdRequest (shrunk name c_2) and its Builder (c_2.a).
package com.google.android.gms.ads;

public final class c_2 {

    /** The ad unit id is missing. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** No ad for this request. */
    static final int ERROR_CODE_NO_FILL = 3;

    private c_2() {
    }

    public static final class a {

        public c_2 a() {
            return new c_2();
        }
    }
}
