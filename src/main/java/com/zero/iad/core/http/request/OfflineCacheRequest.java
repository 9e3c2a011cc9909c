/*
 * Sends a GET to a caller-supplied URL with device parameters added, and reports the outcome to
 * the inherited listener through a handler on the main looper. Call setUrl and setParams, for
 * example with the list from getDeviceParams, before doRequest runs. getDeviceParams reads a cache
 * count from shared preferences under a key built from the inherited placementId. No custom SSL
 * socket factory is set on this client.
 */
package com.zero.iad.core.http.request;

import android.os.Looper;
import android.text.TextUtils;

import com.common.core.device.DeviceInfo;
import com.common.http.HttpClient;
import com.common.http.callback.ResponseHandler;
import com.zero.iad.core.bean.request.HttpProperty;
import com.zero.iad.core.config.TAdManager;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.SharedPrefsUtil;
import com.zero.iad.core.utils.UrlUtils;
import com.zero.iad.core.utils.UserAgentUtil;

import java.util.ArrayList;

public class OfflineCacheRequest extends
        RequestBase<OfflineCacheRequest> {

    /**
     * This starts as the base URL, and buildUrl overwrites it with the URL that includes the
     * parameters.
     */
    private String url = "";
    /**
     * These are the parameters that buildUrl adds. The field is null until setParams is called.
     */
    private ArrayList<HttpProperty> params;

    private String TAG = "OfflineCacheRequest";

    public OfflineCacheRequest() {
    }

    /**
     * Adds key with value, or with defaultValue when value is null or empty. Every caller here
     * passes a non-null list.
     */
    private void addProperty(ArrayList<HttpProperty> params, String key, String value,
                             String defaultValue) {
        ArrayList<HttpProperty> list = params;

        if (list == null)
            list = new ArrayList<>();

        String propertyValue = defaultValue;
        if (!TextUtils.isEmpty(value)) {
            propertyValue = value;
        }

        list.add(new HttpProperty(key, propertyValue));
    }

    public String buildUrl(ArrayList<HttpProperty> properties) {
        // The combined URL is written back into the field as well as returned, so after doRequest
        // the field holds the full request URL.
        url = UrlUtils.buildUrl(url, properties);
        return url;
    }

    public OfflineCacheRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public OfflineCacheRequest setParams(ArrayList<HttpProperty> params) {
        this.params = params;
        return this;
    }

    @Override
    protected void doRequest() {
        String url = buildUrl(params);

        Logger.getInstance().debug(TAG, "url:=" + url);

        // Connect and read timeouts are 15000 ms each, and no SSL socket factory is configured
        // here.
        HttpClient.newBuilder()
                .setDebug(TAdManager.isDebug()).setUrl(url).setConnectTimeout(15000).setReadTimeout(15000)
                .addHeader("User-Agent", UserAgentUtil.getUserAgent()).build()
                .execute(new ResponseHandler(Looper.getMainLooper()) {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // A null or empty response produces no listener callback at all.
                        if (!TextUtils.isEmpty(response)) {
                            Logger.getInstance().debug(TAG, "response = " + response);

                            if (listener != null) {
                                listener.onServerRequestSuccess(statusCode,
                                        response, OfflineCacheRequest.this);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode,
                                          String response, Throwable error) {

                        // The listener is notified before the failure is logged.
                        if (listener != null) {
                            listener.onServerRequestFailure(statusCode, response, error);
                        }

                        Logger.getInstance().error(TAG, "error statusCode:=" + statusCode + " error message = " + error.getMessage());
                    }
                });

    }

    /**
     * Adds imei, imsi and android_id, each defaulting to an empty string. cache_num is read under
     * the key "cache_num" + placementId, e.g. "cache_num123" for placement "123", and a missing
     * key yields "0".
     */
    public ArrayList<HttpProperty> getDeviceParams() {
        ArrayList<HttpProperty> buildParams = new ArrayList<>();
        addProperty(buildParams, "imei", DeviceInfo.getImei(), "");
        addProperty(buildParams, "imsi", DeviceInfo.getImsi(), "");

        addProperty(buildParams, "android_id", DeviceInfo.getAndroidId(), "");

        final String CACHE_NUM = "cache_num" + placementId;
        String cacheNum = SharedPrefsUtil.getSharedPrefs().getString(CACHE_NUM, "0");
        // Only a stored value that is blank after trimming is omitted. The default "0" is still
        // sent.
        if (!"".equals(cacheNum.trim())) {
            addProperty(buildParams, "cache_num", cacheNum, "");
        }
        return buildParams;
    }
}
