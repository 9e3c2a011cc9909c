/*
 * Posts a status record, built from the package name, current time and ad-event type, as JSON to
 * the ad server's report path. A lazily created singleton serves all callers. The response handler
 * is given the main looper. On success it broadcasts the event type and the record itself; on
 * failure it only logs the status code.
 */
package com.android.core.stormui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.core.stormui.data.IntentData;
import com.android.core.stormui.data.StatusInfo;
import com.android.core.stormui.log.DebugLog;
import com.common.core.AppContextProvider;
import com.common.http.HttpClient;
import com.common.http.callback.ResponseHandler;
import com.sdk.json.JsonConverter;
import com.zero.iad.core.config.ServerManager;

/**
 * <p>
 * 上报应用状态到广告服务器，成功后发出上报成功广播<br>
 */
public class StormxHttp {
    private static final String TAG = "StormxHttp";
    private static StormxHttp instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized StormxHttp getStormxHttp() {
        if (null == instance) {
            instance = new StormxHttp();
        }
        return instance;
    }

    public void report() {
        final Context context = AppContextProvider.getContext();
        final StatusInfo statusInfo = new StatusInfo();
        statusInfo.setPackageName(context.getPackageName());
        statusInfo.setTime(System.currentTimeMillis());
        statusInfo.setEventType(IntentData.REPORT_TYPE_AD_EVENT);

        // The URL is the configured server base plus "/report". Connect and read timeouts are
        // 15000 ms each.
        HttpClient.post()
                .setUrl(ServerManager.getServerUrl() + "/report")
                .setContent(JsonConverter.toJson(statusInfo))
                .setConnectTimeout(15000)
                .setReadTimeout(15000)
                .build()
                .execute(new ResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        DebugLog.Log().d(TAG, "report succeed " + statusCode);
                        Intent intent = new Intent(IntentData.STORM_AD_REPORT_SUCCESS);
                        intent.putExtra(IntentData.STORM_REPORT_TYPE, statusInfo.getEventType());
                        // The whole StatusInfo goes into the intent as an extra, which compiles
                        // only if it is Serializable or Parcelable.
                        intent.putExtra(IntentData.STORM_CONTENT_VALUES, statusInfo);
                        // An implicit broadcast by action, so any receiver registered for that
                        // action gets the record.
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        DebugLog.Log().d(TAG, "report failed " + statusCode);
                    }
                });
    }
}
