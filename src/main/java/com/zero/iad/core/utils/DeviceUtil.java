/*
 * Static helpers that read the digest of the device id and the default locale for the ad request.
 */
package com.zero.iad.core.utils;

import android.text.TextUtils;

import com.common.core.device.DeviceInfo;
import com.sdk.core.util.DigestUtil;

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
        // Locale.US keeps upper-casing the same on devices whose language has its own case rules,
        // such as Turkish.
        return DigestUtil.digest(androidId, "MD5").toUpperCase(Locale.US);
    }

    /**
     * The language of the default locale, e.g. "en".
     */
    public static String getLocale() {
        // Can be an empty string when the default locale has no language.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Language and country of the default locale, e.g. "en_US".
     */
    public static String getFullLocale() {
        // Gives only the language, as in "en", when the locale has no country.
        return Locale.getDefault().toString();
    }
}
