// Stand-in for the base library's binary response callback.
package com.common.http.callback;

/**
 * Delivers the body bytes as they came.
 */
public abstract class ByteResponseCallback extends ResponseCallback<byte[]> {

    public ByteResponseCallback(boolean synchronous) {
        super(synchronous);
    }

    @Override
    protected byte[] convert(byte[] body) {
        return body;
    }
}
