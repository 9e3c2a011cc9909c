/*
 * Process-wide singleton that holds at most one AdCallback; each setCallback replaces the previous
 * one and clearCallback drops it.
 */
package com.android.core.stormui.utils;

import com.android.core.stormui.impl.AdCallback;

/**
 * <p>
 * 广告回调持有<br>
 */
public class AdCallbackHolder {
    private static AdCallbackHolder instance = null;
    private AdCallback callback;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AdCallbackHolder getInstance() {
        if (null == instance) {
            instance = new AdCallbackHolder();
        }
        return instance;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public void clearCallback() {
        callback = null;
    }
}
