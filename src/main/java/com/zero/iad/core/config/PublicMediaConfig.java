/*
 * Wrapper that holds only the callback type of the public media config request.
 */
package com.zero.iad.core.config;

/**
 * Media config for callers outside the SDK: PublicMediaConfigRequest hands the raw answer to a
 * PublicMediaConfigCallback.
 */
public class PublicMediaConfig {

    /**
     * Both calls get the status code and the raw body; onFailure also gets the cause.
     */
    public interface PublicMediaConfigCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response, Throwable error);
    }
}
