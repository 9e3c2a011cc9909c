// Stand-in for the base library's looper-bound text response handler.
package com.common.http.callback;

import android.os.Looper;

/**
 * A text callback whose request runs on the thread pool and whose result comes back on the given
 * looper, else on the looper of the thread that made it.
 */
public abstract class ResponseHandler extends StringResponseCallback {

    public ResponseHandler() {
        super((Looper) null);
    }

    public ResponseHandler(Looper looper) {
        super(looper);
    }
}
