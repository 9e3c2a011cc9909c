// Stand-in for the base library's HTTP client (HttpURLConnection underneath).
package com.common.http;

import android.content.Context;

import com.common.http.builder.GetRequestBuilder;
import com.common.http.builder.PostRequestBuilder;

/**
 * Entry point: a builder per request, built into an HttpRequest and executed with a callback.
 */
public class HttpClient {

    /**
     * A GET builder.
     */
    public static GetRequestBuilder newBuilder() {
        return new GetRequestBuilder();
    }

    /**
     * A GET builder; this stand-in needs nothing from the context.
     */
    public static GetRequestBuilder get(Context context) {
        return new GetRequestBuilder();
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }
}
