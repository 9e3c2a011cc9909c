/*
 * Gates debug logging: d writes to the platform log only after setDebug(true). The flag is static,
 * shared by every caller and off by default.
 */
package com.android.core.stormui.log;

import android.util.Log;

/**
 * <p>
 * 日志工具，只在调试模式下输出<br>
 */
public class DebugLog {
    private static boolean debug = false;
    private static final DebugLog instance = new DebugLog();

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static DebugLog Log() {
        return instance;
    }

    public void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
