/*
 * Small helpers that turn stored SDK state and the current network type into error and flag
 * values.
 */
package com.zero.iad.core.utils;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.bean.TAdError;

/**
 * 平台无广告错误码处理
 */
public class AdErrorUtil {

    public static TAdError getNoFillError() {
        // Gives the no-fill error only when the stored "ad_flag" is 2; a missing flag reads as 1
        // and gives null.
        return SharedPrefsUtil.getSharedPrefs().getLong("ad_flag", 1) == 2 ? TAdError.ADMEDIA_NO_FILL : null;
    }

    public static int getFlagCode() {
        int flag = 0;
        // Network types without a case give flag 0.
        switch (NetworkUtil.getNetworkType()) {
            case -101:
                flag = 2;
                break;
            case 1:
                flag = 4;
                break;
            case 2:
                flag = 5;
                break;
            case 3:
                flag = 6;
                break;
            default:
                break;
        }
        return flag;
    }

}
