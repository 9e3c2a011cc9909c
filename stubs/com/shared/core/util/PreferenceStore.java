// Stand-in for the base library's named preference store over SharedPreferences.
package com.shared.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.core.AppContextProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed access to one named SharedPreferences file of the application context. Numbers are read
 * back in the type of the default, so a value put as an int reads as a long and the reverse.
 */
public class PreferenceStore {

    private static final Map<String, PreferenceStore> stores = new HashMap<>();

    private final String name;

    private PreferenceStore(String name) {
        this.name = name;
    }

    public static synchronized PreferenceStore getInstance(String name) {
        PreferenceStore store = stores.get(name);
        if (store == null) {
            store = new PreferenceStore(name);
            stores.put(name, store);
        }
        return store;
    }

    // Looked up on each call, so the store follows the context the application set last.
    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = prefs().getAll().get(key);
        if (value == null || defValue == null) {
            return value == null ? defValue : (T) value;
        }
        if (defValue instanceof String) {
            return (T) String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (defValue instanceof Long) {
                value = number.longValue();
            } else if (defValue instanceof Integer) {
                value = number.intValue();
            } else if (defValue instanceof Float) {
                value = number.floatValue();
            } else if (defValue instanceof Double) {
                value = number.doubleValue();
            }
        }
        return defValue.getClass().isInstance(value) ? (T) value : defValue;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
