// Stand-in for the base library's logger, writing to android.util.Log.
package com.shared.core.log;

import android.util.Log;

/**
 * Writes each message at its level. A call without a tag uses the tag given to the Builder.
 */
public class ObjectLogger {

    private final String tag;

    private ObjectLogger(String tag) {
        this.tag = tag;
    }

    private String tagOf(String callTag) {
        return callTag == null || callTag.isEmpty() ? tag : callTag;
    }

    public void verbose(String callTag, String message, Throwable throwable) {
        Log.v(tagOf(callTag), String.valueOf(message), throwable);
    }

    public void debug(String callTag, String message, Throwable throwable) {
        Log.d(tagOf(callTag), String.valueOf(message), throwable);
    }

    public void info(String callTag, String message, Throwable throwable) {
        Log.i(tagOf(callTag), String.valueOf(message), throwable);
    }

    public void warn(String callTag, String message, Throwable throwable) {
        Log.w(tagOf(callTag), String.valueOf(message), throwable);
    }

    public void error(String callTag, String message, Throwable throwable) {
        Log.e(tagOf(callTag), String.valueOf(message), throwable);
    }

    public static class Builder {
        private String tag = "ObjectLogger";

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ObjectLogger build() {
            return new ObjectLogger(tag);
        }
    }
}
