/*
 * Sends a statistics GET to a given URL, optionally with a cache count and a touch position added,
 * and reports to the inherited listener through a handler on the main looper. cache_num is added
 * in setUrl, so setCacheNum must come before setUrl. The x and y values are added later by
 * getRequestUrl, from whatever position is set when the request runs. Timeouts are 15000 ms, and
 * the SSL socket factory comes from RequestBase.
 */
package com.zero.iad.core.http.request;

import android.os.Looper;
import android.text.TextUtils;

import com.common.http.HttpClient;
import com.common.http.callback.ResponseHandler;
import com.zero.iad.core.config.TAdManager;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.UserAgentUtil;

public class StatisticsRequest extends RequestBase<StatisticsRequest> {

    /**
     * This holds the stored URL, which already includes cache_num if one was set before setUrl.
     */
    private String url = "";

    private String TAG = "StatisticsRequest";

    /**
     * The position is read only in getRequestUrl, so it may be set before or after setUrl.
     */
    public StatisticsRequest setPosition(Position position) {
        this.position = position;
        return this;
    }

    private Position position = null;

    /**
     * Only setUrl reads this, so changing it after setUrl does not alter the stored URL.
     */
    private String cacheNum;

    public StatisticsRequest() {
    }

    public StatisticsRequest setUrl(String url) {
        if (TextUtils.isEmpty(cacheNum)) {
            this.url = url;
        } else {
            // It is joined with "&", so the URL is expected to carry a query already: "?a=1" with
            // cacheNum "2" gives "?a=1&cache_num=2".
            this.url = url + "&cache_num=" + cacheNum;
        }
        return this;
    }

    public StatisticsRequest setCacheNum(String cacheNum) {
        this.cacheNum = cacheNum;
        return this;
    }


    @Override
    protected void doRequest() {

        // getRequestUrl is called once for the log and once for the client, and both calls give
        // the same string unless url or position change in between.
        Logger.getInstance().debug(TAG, "log to net url:= " + getRequestUrl());
        HttpClient.newBuilder()
                .setDebug(TAdManager.isDebug())
                .setUrl(getRequestUrl()).setSslSocketFactory(getSslSocketFactory())
                .setConnectTimeout(15000).setReadTimeout(15000)
                .addHeader("User-Agent", UserAgentUtil.getUserAgent())
                .build()
                .execute(new ResponseHandler(Looper.getMainLooper()) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        if (!TextUtils.isEmpty(response)) {

                            Logger.getInstance().debug(TAG, "response=" + response + "statusCode=" + statusCode);

                            if (listener != null) {
                                listener.onServerRequestSuccess(statusCode, response, StatisticsRequest.this);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {

                        Logger.getInstance().error(TAG, "error response = " + response);

                        if (listener != null) {
                            listener.onServerRequestFailure(statusCode, response, error);
                        }
                    }
                });
    }

    @Override
    protected String getRequestUrl() {
        // A position of (10.0, 20.5) yields url + "&x=10.0&y=20.5", using Java's default float
        // text. A null url gives "" and ignores the position.
        if (url != null) {
            if (position != null) {
                return url + "&x=" + position.posX + "&y=" + position.posY;
            }
            return url;
        }
        return "";
    }

    /**
     * These are touch coordinates added to the request. The constructor is package-private, so
     * only same-package code can create one.
     */
    static class Position {
        Position(float x, float y) {
            posX = x;
            posY = y;
        }

        public float posX;

        public float posY;
    }
}
