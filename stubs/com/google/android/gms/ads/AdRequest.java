// Stand-in for the AdMob SDK's AdRequest and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    /** The ad unit id is missing. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    /** No ad for this request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Unlike the SDK's builder, this one takes no targeting options.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
