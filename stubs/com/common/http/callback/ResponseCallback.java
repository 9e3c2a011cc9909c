// Stand-in for the base library's HTTP response callback.
package com.common.http.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the response bytes into T and delivers onSuccess or onFailure. A synchronous callback hears
 * back on the thread that ran the request; any other on its looper (the one given, else the one of
 * the thread that made it, else the request's thread when that thread has none).
 */
public abstract class ResponseCallback<T> {

    private final boolean synchronous;
    private final Handler handler;

    protected ResponseCallback(boolean synchronous) {
        this.synchronous = synchronous;
        this.handler = synchronous ? null : handlerFor(null);
    }

    protected ResponseCallback(Looper looper) {
        this.synchronous = false;
        this.handler = handlerFor(looper);
    }

    private static Handler handlerFor(Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        return target == null ? null : new Handler(target);
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public abstract void onSuccess(int statusCode, T response);

    public abstract void onFailure(int statusCode, T response, Throwable error);

    protected abstract T convert(byte[] body);

    public void sendSuccess(final int statusCode, byte[] body) {
        final T response = convert(body);
        deliver(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, response);
            }
        });
    }

    public void sendFailure(final int statusCode, byte[] body, final Throwable error) {
        final T response = convert(body);
        deliver(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, response, error);
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
