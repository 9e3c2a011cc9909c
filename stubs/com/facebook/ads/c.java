// Stand-in for the Facebook Audience Network SDK's AdError (shrunk name c): an error code and message.
package com.facebook.ads;

public class c {

    /** No ad for this request. */
    static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    c(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** getErrorCode */
    public int a() {
        return errorCode;
    }

    /** getErrorMessage */
    public String b() {
        return errorMessage;
    }
}
