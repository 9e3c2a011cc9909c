// Stand-in for the base library's HTTP request builder.
package com.common.http.builder;

import com.common.http.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Settings shared by every request. T is the concrete builder, so the setters chain.
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected int connectTimeout;
    protected int readTimeout;
    protected boolean debug;
    protected boolean cacheable;
    protected SSLSocketFactory sslSocketFactory;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setUrl(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public T setConnectTimeout(int millis) {
        this.connectTimeout = millis;
        return self();
    }

    public T setReadTimeout(int millis) {
        this.readTimeout = millis;
        return self();
    }

    public T setDebug(boolean debug) {
        this.debug = debug;
        return self();
    }

    public T setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return self();
    }

    /**
     * Used for https urls only.
     */
    public T setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        return self();
    }

    public abstract HttpRequest build();
}
