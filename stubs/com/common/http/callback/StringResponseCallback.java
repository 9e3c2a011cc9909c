// Stand-in for the base library's text response callback.
package com.common.http.callback;

import android.os.Looper;

import java.nio.charset.StandardCharsets;

/**
 * Delivers the body as UTF-8 text, or null when there is none.
 */
public abstract class StringResponseCallback extends ResponseCallback<String> {

    public StringResponseCallback(boolean synchronous) {
        super(synchronous);
    }

    protected StringResponseCallback(Looper looper) {
        super(looper);
    }

    @Override
    protected String convert(byte[] body) {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
