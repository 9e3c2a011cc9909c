// Stand-in for the base library's built HTTP request, run over HttpURLConnection.
package com.common.http;

import android.util.Log;

import com.common.http.callback.ResponseCallback;
import com.sdk.core.thread.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One request, made by a builder. The connection goes through the JVM's default proxy selection.
 * A status of 400 or more, or an exception, ends in the callback's failure.
 */
public class HttpRequest {

    private static final String TAG = "HttpRequest";

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean cacheable;
    private final SSLSocketFactory sslSocketFactory;
    private final boolean debug;

    public HttpRequest(String method, String url, Map<String, String> headers, byte[] body,
                       int connectTimeout, int readTimeout, boolean cacheable,
                       SSLSocketFactory sslSocketFactory, boolean debug) {
        this.method = method;
        this.url = url;
        this.headers = new LinkedHashMap<>(headers);
        this.body = body;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.cacheable = cacheable;
        this.sslSocketFactory = sslSocketFactory;
        this.debug = debug;
    }

    /**
     * A synchronous callback has the request run on the calling thread; any other runs it on the
     * thread pool.
     */
    public void execute(final ResponseCallback<?> callback) {
        if (callback.isSynchronous()) {
            run(callback);
        } else {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequest.this.run(callback);
                }
            });
        }
    }

    private void run(ResponseCallback<?> callback) {
        int statusCode = 0;
        byte[] response = null;
        Throwable error = null;
        HttpURLConnection connection = null;
        try {
            if (debug) {
                Log.d(TAG, method + " " + url);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(cacheable);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            statusCode = connection.getResponseCode();
            response = readAll(statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (statusCode >= 400) {
                error = new IOException("HTTP " + statusCode + " for " + url);
            }
            if (debug) {
                Log.d(TAG, "status " + statusCode + " for " + url);
            }
        } catch (Exception e) {
            error = e;
            if (debug) {
                Log.e(TAG, method + " " + url + " failed", e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (error == null) {
            callback.sendSuccess(statusCode, response);
        } else {
            callback.sendFailure(statusCode, response, error);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
