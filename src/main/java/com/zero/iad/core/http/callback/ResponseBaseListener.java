/*
 * Base for HTTP callbacks, whose onServerRequest* methods are called by the network layer.
 * Failures are turned into TAdError, and onRequestError is posted to a Handler on a chosen Looper.
 * Subclasses must turn raw byte[] successes into their own result. The String and Bitmap success
 * overloads here do nothing by default, and the two-argument success forms fill in status 200.
 */
package com.zero.iad.core.http.callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.http.request.RequestBase;

/**
 * 网络请求的回调封装
 */
public abstract class ResponseBaseListener {
    Handler handler = null;

    ResponseBaseListener() {
        this(null);
    }

    ResponseBaseListener(Looper looper) {
        // With no Looper passed in, Looper.myLooper() is used, so the constructing thread needs a
        // Looper.
        handler = new CallbackHandler(looper == null ? Looper.myLooper() : looper);
    }

    /**
     * 创造Handler用于分线程回调
     */
    private class CallbackHandler extends Handler{
        CallbackHandler(Looper looper) {
            super(looper);
        }

    }

    /**
     * 请求失败时的回调
     *
     * @param error
     */
    protected abstract void onRequestError(TAdError error);

    /**
     * 请求失败
     *
     * @param statusCode 错误code 状态
     * @param result     请求返回的内容
     * @param error      错误栈try-catch
     */
    public void onServerRequestFailure(int statusCode, Bitmap result, Throwable error) {
        // Only the status code goes into the message; for example, 404 gives "error code  404".
        onServerRequestFailure(new TAdError(statusCode, "error code  " + statusCode));
    }
    public void onServerRequestSuccess(Bitmap bitmap, RequestBase requestBase){
        onServerRequestSuccess(200,bitmap,requestBase);
    }

    public void onServerRequestSuccess(String result, RequestBase requestBase){
        onServerRequestSuccess(200,result,requestBase);
    }

    /**
     * 服务器成功返回数据
     *
     * @param statusCode 状态码
     * @param result     内容
     */
    public abstract void onServerRequestSuccess(int statusCode, byte[] result, RequestBase requestBase);

    public void onServerRequestSuccess(int statusCode, String result, RequestBase requestBase) {}

    public void onServerRequestSuccess(int statusCode, Bitmap result, RequestBase requestBase) {}


    /**
     * 请求服务器失败
     */
    public void onServerRequestFailure(int statusCode, String result, Throwable error) {
        onServerRequestFailure(new TAdError(statusCode, "erro msg = " + result));
    }

    /**
     * 请求服务器失败
     */
    public void onServerRequestFailure(int statusCode, byte[] result, Throwable error) {
        // Bytes are decoded with the platform default charset, and a null body gives "erro msg =
        // null".
        onServerRequestFailure(new TAdError(statusCode, "erro msg = " + (result == null ? null : new String(result))));
    }

    /**
     * 服务器错误回调
     *
     * @param error
     */
    public void onServerRequestFailure(final TAdError error) {
        // Each failure overload in this class ends here, so onRequestError runs on the handler's
        // Looper, not on the network thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRequestError(error);
            }
        });
    }
}
