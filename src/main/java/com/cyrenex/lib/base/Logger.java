/*
 * Thin wrapper over android.util.Log. info and log both write at info level; debug writes at debug
 * level.
 */
package com.cyrenex.lib.base;

import android.util.Log;

/**
 * The app's log: database, display and screen code write through it to the platform log.
 */
public class Logger {

    private static final String TAG = "Notes";

    /**
     * The message is e.toString(), or "null" for a null throwable. It is logged under the fixed
     * tag with the stack trace attached.
     */
    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
