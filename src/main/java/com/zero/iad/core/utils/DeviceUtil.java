package com.zero.iad.core.utils;

import android.text.TextUtils;

import com.common.core.device.DeviceInfo;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device values of the ad request.
 */
public class DeviceUtil {

    /**
     * MD5 of the Android id, upper-case hex as the request wants it; empty without an id.
     */
    public static String getDidMd5() {
        String androidId = DeviceInfo.getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.getInstance().error("DeviceUtil", e.getMessage());
            return "";
        }
    }

    /**
     * The language of the default locale, e.g. "en".
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Language and country of the default locale, e.g. "en_US".
     */
    public static String getFullLocale() {
        return Locale.getDefault().toString();
    }
}
