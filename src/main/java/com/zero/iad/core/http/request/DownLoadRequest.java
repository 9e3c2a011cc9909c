/*
 * Fetches the raw bytes at the URL given to setUrl with a cacheable GET on a ThreadPool thread,
 * and passes the status code and body to the listener.
 */
package com.zero.iad.core.http.request;

import android.text.TextUtils;

import com.common.core.AppContextProvider;
import com.sdk.core.thread.ThreadPool;
import com.common.http.HttpClient;
import com.common.http.callback.ByteResponseCallback;
import com.zero.iad.core.config.TAdManager;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.UserAgentUtil;

public class DownLoadRequest extends RequestBase<DownLoadRequest> {

    /**
     * Starts empty and is returned by getRequestUrl, which replaces the base server URL.
     */
    private String url = "";

    @Override
    protected void doRequest() {
        ThreadPool.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Logger.getInstance().debug("DownLoadRequest", "downloadBitmap url = " + getRequestUrl());
                // Uses the default socket factory, with 15 s timeouts and caching enabled. There
                // is no empty-URL check before sending, unlike AdServerRequest.
                HttpClient.get(AppContextProvider.getContext())
                        .setDebug(TAdManager.isDebug()).setCacheable(true).setConnectTimeout(15000).setReadTimeout(15000)
                        .setUrl(getRequestUrl()).addHeader("User-Agent", UserAgentUtil.getUserAgent()).build()
                        .execute(new ByteResponseCallback(true) {

                    @Override
                    public void onSuccess(int statusCode, byte[] response) {
                        // A success that arrives after cancelRequest has cleared the listener is
                        // dropped.
                        if (listener != null) {
                            Logger.getInstance().debug("DownLoadRequest", "statusCode = " + statusCode);
                            listener.onServerRequestSuccess(statusCode, response, DownLoadRequest.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] response, Throwable error) {
                        if (listener != null) {
                            listener.onServerRequestFailure(statusCode, response, error);
                        }
                        // The failure is logged whether or not a listener is still set.
                        Logger.getInstance().error("DownLoadRequest", "error statusCode = " + statusCode);
                    }
                });

            }
        });
    }

    public DownLoadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    protected String getRequestUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else {
            return "";
        }
    }
}
