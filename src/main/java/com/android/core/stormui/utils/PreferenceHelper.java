/*
 * Lazily created singleton that wraps the PreferenceStore named storm_ui_pref and offers typed
 * getters and setters for int, long and String values.
 */
package com.android.core.stormui.utils;

import com.shared.core.util.PreferenceStore;

/**
 * <p>
 * Preference持有类<br>
 */
public class PreferenceHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads; only the first caller that finds it null under the lock builds it.
     */
    private static volatile PreferenceHelper instance;
    private PreferenceStore pref;

    private PreferenceHelper() {
        pref = PreferenceStore.getInstance("storm_ui_pref");
    }

    public static PreferenceHelper getInstance() {
        if (null == instance) {
            synchronized (PreferenceHelper.class) {
                if (null == instance) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        // Every accessor checks pref first: while it is null, reads return the given default and
        // writes are dropped.
        if (pref != null) {
            return pref.getInt(key, defValue);
        }
        return defValue;
    }

    public String getString(String key, String defValue) {
        if (pref != null) {
            return pref.getString(key, defValue);
        }
        return defValue;
    }

    public void putLong(String key, long value){
        if (pref != null) {
            pref.putLong(key, value);
        }
    }

    public long getLong(String key, long defValue){
        if (pref != null) {
            return pref.getLong(key, defValue);
        }
        return defValue;
    }

    public void putInt(String key, int value) {
        if (pref != null) {
            pref.putInt(key, value);
        }
    }

    public void putString(String key, String value) {
        if (pref != null) {
            pref.putString(key, value);
        }
    }
}
