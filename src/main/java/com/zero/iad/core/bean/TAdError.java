/*
 * Shared error constants plus a plain code-and-message holder. Codes are grouped as 1xxx, 2xxx,
 * 3xxx and 9999. There is no equals override, so == and equals compare identity. StormCode
 * therefore matches errors by getErrorCode rather than by constant.
 */
package com.zero.iad.core.bean;

/**
 * An error reported to TAdListener.onError: a code and a message.
 */
public class TAdError {
    public static final TAdError NETWORK_ERROR = new TAdError(1000, "Network Error");
    public static final TAdError NO_FILL = new TAdError(1001, "No Fill");
    public static final TAdError LOAD_TOO_FREQUENTLY = new TAdError(1002, "Ad was re-loaded too frequently");
    public static final TAdError SERVER_ERROR = new TAdError(2000, "Server Error");
    public static final TAdError INTERNAL_ERROR = new TAdError(2001, "Internal Error");
    public static final TAdError ERROR_CODE_INVALID_REQUEST = new TAdError(2002, "Invalid Request");
    public static final TAdError NO_AD = new TAdError(3001, "No Ad");
    public static final TAdError NO_PLATFORM = new TAdError(3002, "No Platform");
    public static final TAdError INVALID_URL = new TAdError(3003, "Invalid Url");
    public static final TAdError REQUEST_TIMEOUT = new TAdError(3004, "Request Timeout");
    public static final TAdError ADMEDIA_NO_FILL = new TAdError(3005, "Media No Fill");
    public static final TAdError SENSITIVE_ERROR = new TAdError(3006, "Sensitive Content");
    public static final TAdError UNKNOWN_ERROR = new TAdError(9999, "Unknown Error");

    private final int errorCode;
    private final String errorMessage;

    /**
     * The public constructor accepts any code. One matching no branch in StormCode, such as 1234,
     * becomes -24 there.
     */
    public TAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
