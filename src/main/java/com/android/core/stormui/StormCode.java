/*
 * Turns an SDK TAdError into one of the negative codes used for callbacks. Values are matched by
 * their numeric error code. Several SDK "no ad" variants collapse into one callback code.
 */
package com.android.core.stormui;

import com.zero.iad.core.bean.TAdError;

/**
 * <p>
 * 回调错误码：SDK错误转换为回调使用的负数错误码，超时为-25，图片下载失败为-26<br>
 */
public class StormCode {
    private static final int NETWORK_ERROR = -21;
    private static final int NO_AD = -22;
    private static final int SERVER_ERROR = -23;
    private static final int OTHER_ERROR = -24;
    public static final int TIME_OUT = -25;

    /**
     * A null error maps to -24. Codes are compared by value, so any TAdError whose code is 1001
     * counts as no fill, even if it is not the NO_FILL constant. Example: REQUEST_TIMEOUT (3004)
     * gives -25. LOAD_TOO_FREQUENTLY (1002) matches no branch and falls through to -24.
     */
    public static int formatCode(TAdError error) {
        if (null == error) {
            return OTHER_ERROR;
        }
        int code = error.getErrorCode();
        if (code == TAdError.NETWORK_ERROR.getErrorCode()) {
            return NETWORK_ERROR;
        }
        if (code == TAdError.NO_FILL.getErrorCode()
                || code == TAdError.NO_AD.getErrorCode()
                || code == TAdError.ADMEDIA_NO_FILL.getErrorCode()) {
            return NO_AD;
        }
        if (code == TAdError.SERVER_ERROR.getErrorCode()) {
            return SERVER_ERROR;
        }
        if (code == TAdError.REQUEST_TIMEOUT.getErrorCode()) {
            return TIME_OUT;
        }
        return OTHER_ERROR;
    }
}
