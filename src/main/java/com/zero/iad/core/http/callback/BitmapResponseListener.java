/*
 * Turns a successful HTTP response into a Bitmap and delivers it on the listener's handler Looper.
 * Raw bytes are wrapped in a ByteBuffer, read through a small InputStream adapter and decoded with
 * BitmapFactory before posting. An already decoded Bitmap is posted as it is. Subclasses implement
 * only the three-argument onRequestSuccess, because both server-side entry points are final.
 */
package com.zero.iad.core.http.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.zero.iad.core.http.request.RequestBase;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 网络请求的回调封装
 */
public abstract class BitmapResponseListener extends ResponseBaseListener {

    /**
     * Bitmap回调封装,用于异步加载图片
     */
    protected BitmapResponseListener() {
    }

    /**
     * 创建接受服务器相应数据的Handler，将消息Post到指定Looper的线程中
     *
     * @param looper
     */
    protected BitmapResponseListener(Looper looper) {
        super(looper);
    }

    /**
     * 将byt[]转换为bitmap 利用bitmapfactory decodestream
     *
     * @param data 需要转换的byte[]
     * @return 返回的bitmap对象
     */
    private Bitmap decodeBitmap(byte[] data) {
        return BitmapFactory.decodeStream(
                toInputStream(ByteBuffer.wrap(data)));
    }

    private InputStream toInputStream(final ByteBuffer buf) {
        return new ByteBufferInputStream(buf);
    }

    /**
     * 请求回调
     *
     * @param bitmap 成功回调bitmap方法
     */
    public abstract void onRequestSuccess(int statusCode,
                                          final Bitmap bitmap, RequestBase requestBase);

    /**
     * 服务器检验成功
     */
    @Override
    public final void onServerRequestSuccess(final int statusCode,
                                             final Bitmap bitmap, final RequestBase requestBase) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRequestSuccess(statusCode, bitmap, requestBase);
            }
        });
    }

    /**
     * 服务器验证成功
     */
    @Override
    public final void onServerRequestSuccess(final int statusCode, byte[] result,
                                             final RequestBase requestBase) {
        // Decoding runs on the thread that delivers the response, not on the handler thread.
        // BitmapFactory returns null for data it cannot decode, and that null is still posted as a
        // success.
        final Bitmap bitmap = decodeBitmap(result);

        handler.post(new Runnable() {
            @Override
            public void run() {
                onRequestSuccess(statusCode, bitmap, requestBase);
            }
        });
    }

    /**
     * Reads move the wrapped buffer's position, so the stream and the buffer share one cursor.
     * mark saves that position and ignores readlimit, and reset returns to it.
     */
    private static class ByteBufferInputStream extends InputStream {
        private final ByteBuffer buffer;
        private int markPosition = -1;

        ByteBufferInputStream(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public int available() {
            return buffer.remaining();
        }

        @Override
        public synchronized void mark(int readlimit) {
            markPosition = buffer.position();
        }

        @Override
        public boolean markSupported() {
            return true;
        }

        @Override
        public int read() {
            if (!buffer.hasRemaining()) {
                return -1;
            }
            // Masking turns the signed byte into 0–255, so -1 stays free for end of stream. For
            // example, byte 0xFF returns 255, not -1.
            return buffer.get() & 0xFF;
        }

        @Override
        public int read(byte[] bytes, int off, int len) {
            if (!buffer.hasRemaining()) {
                return -1;
            }
            // Copies no more than remains. With 10 bytes left and len 4096, it copies 10 and
            // returns 10.
            len = Math.min(len, available());
            buffer.get(bytes, off, len);
            return len;
        }

        @Override
        public synchronized void reset() throws IOException {
            // reset before any mark has no position to return to, so it throws IOException.
            if (markPosition == -1) {
                throw new IOException("Cannot reset to unset mark position");
            }
            ((Buffer) buffer).position(markPosition);
        }

        @Override
        public long skip(long n) {
            if (!buffer.hasRemaining()) {
                return -1;
            }
            // Clamping keeps the position within the limit: with 5 bytes left, skip(100) moves 5
            // and returns 5. The int cast is safe because n is now at most remaining().
            n = Math.min(n, available());
            ((Buffer) buffer).position((int) (buffer.position() + n));
            return n;
        }
    }
}
