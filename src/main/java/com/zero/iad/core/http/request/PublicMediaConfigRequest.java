/*
 * Sends the same media config query as its parent, without the expiry check, and reports to a
 * PublicMediaConfig callback instead of the listener. Parameters come from getParams, so setParams
 * must be called first. The ResponseHandler gets no main looper here, unlike the parent's.
 */
package com.zero.iad.core.http.request;

import android.text.TextUtils;

import com.common.http.HttpClient;
import com.common.http.callback.ResponseHandler;
import com.zero.iad.core.config.PublicMediaConfig;
import com.zero.iad.core.config.TAdManager;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.UserAgentUtil;

public class PublicMediaConfigRequest extends MediaConfigRequest {

    /**
     * This is optional: when it is null, results are only logged.
     */
    private PublicMediaConfig.PublicMediaConfigCallback callback = null;

    public PublicMediaConfigRequest() {
    }

    public PublicMediaConfigRequest setCallback(PublicMediaConfig.PublicMediaConfigCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void doRequest() {
        final String TAG = "PublicMediaConfigRequest";
        // The parent's buildUrl is used, so the test or release host is chosen the same way.
        String url = buildUrl(getParams());

        Logger.getInstance().debug(TAG, "netRequestPosExecute url = " + url);

        HttpClient.newBuilder()
                .setDebug(TAdManager.isDebug()).setUrl(url)
                .setSslSocketFactory(getSslSocketFactory()).setConnectTimeout(15000).setReadTimeout(15000)
                .addHeader("User-Agent", UserAgentUtil.getUserAgent()).build()
                .execute(new ResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // A null or empty body reaches neither callback method.
                        if (!TextUtils.isEmpty(response)) {
                            Logger.getInstance().debug(TAG, "response = " + response.trim());
                            if (callback != null)
                                callback.onSuccess(statusCode, response);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          String response, Throwable error) {

                        // The callback receives the failure before the error is logged.
                        if (callback != null) {
                            callback.onFailure(statusCode, response, error);
                        }

                        Logger.getInstance().error(TAG, "error statusCode:=" + statusCode + " error message = " + error.getMessage());
                    }
                });
    }
}
