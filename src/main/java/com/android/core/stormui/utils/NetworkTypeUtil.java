/*
 * Turns the integer code from NetworkUtil.getNetworkType into a label: -101 becomes wifi, 1 to 3
 * become 2G, 3G and 4G, -1 becomes no, and every other code becomes other.
 */
package com.android.core.stormui.utils;

import com.sdk.core.util.NetworkUtil;

/**
 * <p>
 * 网络类型相关的工具类<br>
 */
public class NetworkTypeUtil {

    public static String getNetworkType(){
        int networkType = NetworkUtil.getNetworkType();
        String netType = "other";
        switch (networkType){
            case -101:
                netType = "wifi";
                break;
            case 1:
                netType = "2G";
                break;
            case 2:
                netType = "3G";
                break;
            case 3:
                netType = "4G";
                break;
            case -1:
                netType = "no";
                break;

        }
        return netType;
    }
}
