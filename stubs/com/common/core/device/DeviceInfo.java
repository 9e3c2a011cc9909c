// Stand-in for the base library's device identity helper.
package com.common.core.device;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.core.AppContextProvider;

import java.util.Locale;

/**
 * Device ids and codes read from the platform. What the platform does not give (no permission, no
 * SIM, no advertising id service) comes back as an empty string.
 */
public class DeviceInfo {

    private static Context context() {
        return AppContextProvider.getContext();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getAndroidId() {
        return orEmpty(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The advertising id is served by a store service this build does not have.
     */
    public static String getGaid() {
        return "";
    }

    public static String getIfa() {
        return getGaid();
    }

    public static String getImei() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            return orEmpty(tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            return orEmpty(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The id used where the IMSI is missing: the android id.
     */
    public static String getFallbackId() {
        return getAndroidId();
    }

    /**
     * Country of the SIM, else of the mobile network, upper case; empty when neither is known.
     */
    public static String getCountryCode() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        String country = tm.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = tm.getNetworkCountryIso();
        }
        return orEmpty(country).toUpperCase(Locale.US);
    }

    public static String getDefaultCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isTablet() {
        int size = context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The extra information of the active network (for mobile, its access point name).
     */
    public static String getExtraInfo() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : orEmpty(info.getExtraInfo());
    }
}
