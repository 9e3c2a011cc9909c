/*
 * Turns response bytes into a Drawable and posts it to the subclass on the handler's Looper. It
 * first tries to read the bytes as an animated GIF. If the GIF library throws GifIOException or
 * another IOException, it decodes the bytes with BitmapFactory and wraps the result in a
 * BitmapDrawable. An already built Drawable is posted unchanged.
 */
package com.zero.iad.core.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.utils.Logger;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifIOException;

/**
 * 网络请求的回调封装
 */
public abstract class DrawableResponseListener extends ResponseBaseListener {
    private String TAG="DrawableResponseListener";
    protected DrawableResponseListener() {
    }

    protected DrawableResponseListener(Looper looper) {
        super(looper);
    }

    public abstract void onRequestSuccess(int statusCode,
                                          final Drawable drawable, RequestBase requestBase);

    public final void onServerRequestSuccess(final int statusCode,
                                             final Drawable drawable, final RequestBase requestBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRequestSuccess(statusCode, drawable, requestBase);
            }
        });
    }

    @Override
    public final void onServerRequestSuccess(final int statusCode,
                                             final byte[] result, final RequestBase requestBase) {
        Drawable drawable;
        try {
            drawable = new GifDrawable(result);
            Logger.getInstance().debug(TAG,"Create GifDrawable finish");

        } catch (GifIOException e) {//普通图片
            // Non-GIF images such as PNG or JPEG end up here. If BitmapFactory can't decode them
            // either, the bitmap is null, and the resulting drawable is still reported as a
            // success.
            Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);

            drawable = new BitmapDrawable(null, bitmap);
            Logger.getInstance().error(TAG,"GifIOException");

        } catch (IOException e) {
            e.printStackTrace();
            Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
            drawable = new BitmapDrawable(null, bitmap);
            Logger.getInstance().error(TAG,"IOException");

        }
        // drawable is assigned in several branches, so it is not effectively final. A final copy
        // is needed for the anonymous Runnable to capture it.
        final Drawable drawableNet = drawable;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRequestSuccess(statusCode, drawableNet, requestBase);
            }
        });
    }
}
