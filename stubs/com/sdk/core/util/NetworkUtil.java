// Stand-in for the base library's network state helper.
package com.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.common.core.AppContextProvider;

/**
 * Reads the active network from ConnectivityManager, and the mobile generation from the network's
 * subtype or TelephonyManager.
 */
public class NetworkUtil {

    private static final int TYPE_NONE = -1;
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_2G = 1;
    private static final int TYPE_3G = 2;
    private static final int TYPE_4G = 3;
    private static final int TYPE_WIFI = -101;

    private static NetworkInfo activeNetwork() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * TYPE_WIFI (-101), TYPE_2G (1), TYPE_3G (2), TYPE_4G (3), TYPE_NONE (-1) when not connected,
     * TYPE_OTHER (0) for any other connection.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                int subtype = info.getSubtype();
                if (subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    subtype = telephonyNetworkType();
                }
                return mobileGeneration(subtype);
            default:
                return TYPE_OTHER;
        }
    }

    private static int telephonyNetworkType() {
        TelephonyManager tm = (TelephonyManager) AppContextProvider.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            return tm.getNetworkType();
        } catch (SecurityException e) {
            // Newer platforms ask for READ_PHONE_STATE here.
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    private static int mobileGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            default:
                return TYPE_OTHER;
        }
    }
}
