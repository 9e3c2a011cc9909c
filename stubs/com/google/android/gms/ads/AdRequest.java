// Stand-in for the AdMob SDK's AdRequest and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The ad unit id is missing. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** No ad for this request. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
