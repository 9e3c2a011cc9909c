/*
 * Returns the SDK's single named PreferenceStore, read for example by AdErrorUtil's ad flag
 * lookup.
 */
package com.zero.iad.core.utils;

import com.shared.core.util.PreferenceStore;

/**
 * 存储工具类
 */
public class SharedPrefsUtil {

    private static final String SP_NAME = "ZERO_AD_SDK_SP_NAME";

    public static PreferenceStore getSharedPrefs() {
        return PreferenceStore.getInstance(SP_NAME);
    }
}
