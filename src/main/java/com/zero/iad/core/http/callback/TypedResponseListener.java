/*
 * Parses a successful response into the subclass's type argument E and posts it to
 * onRequestSuccess on the handler's Looper. Bytes are decoded as UTF-8 with a leading byte-order
 * mark removed. parseResponse then reads E by reflection: String passes through, other classes go
 * to JsonConverter.fromJson, and non-class types such as List<X> give null. Parse problems go to
 * the failure path instead of onRequestSuccess.
 */
package com.zero.iad.core.http.callback;

import com.sdk.json.JsonConverter;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.http.request.RequestBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型 E 为具体的响应实体
 */
public abstract class TypedResponseListener<E> extends ResponseBaseListener {
    /**
     * This is the only constructor, so the handler always uses the constructing thread's Looper.
     */
    protected TypedResponseListener() {
    }

    /**
     * 获取返回的结果
     *
     * @throws java.io.UnsupportedEncodingException
     */
    private String getResponseString(byte[] body, String charset) throws UnsupportedEncodingException {
        String str = body == null ? null : new String(body, charset);
        if (str != null && str.startsWith("\uFEFF")) {
            str = str.substring(1);
        }
        return str;
    }

    /**
     * 从服务器返回数据成功回调
     */
    protected abstract void onRequestSuccess(int statusCode, E response, RequestBase requestBase);

    /**
     * 将result内容分析后回调
     */
    public void parseResponse(final int statusCode, String result, final RequestBase requestBase) {
        try {
            Object parsedResponse = result;
            // E is read from the direct superclass's type argument. Subclass with a concrete type,
            // e.g. new TypedResponseListener<MediaConfig>() {}. Otherwise this throws, and the
            // catch below reports it as an error.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only the first type argument is used; for new
                // TypedResponseListener<MediaConfig>(){} it is MediaConfig.class.
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                throw new RuntimeException("Missing type parameter.");
            }
            // String.class.toString() gives exactly this text, so String responses skip JSON
            // parsing.
            if (!"class java.lang.String".equals(type.toString())) {
                if (type instanceof Class) {
                    parsedResponse = JsonConverter.fromJson(result, (Class<?>) type);
                } else {
                    // A parameterized E such as List<Foo> is not a Class, so the subclass receives
                    // null as a success, not an error.
                    result = null;
                    parsedResponse = null;
                }
            }
            final Object parsedResponseNet = parsedResponse;
            handler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // Because of erasure, this cast to E checks nothing at runtime.
                    onRequestSuccess(statusCode, (E) parsedResponseNet,requestBase);
                }
            });
        } catch (Exception e) {
            // Parse failures are reported as error -101 carrying the exception message.
            e.printStackTrace();
            onServerRequestFailure(new TAdError(-101, e.getMessage()));
        }

    }

    @Override
    public void onServerRequestSuccess(int statusCode, String result, RequestBase requestBase) {
        parseResponse(statusCode, result, requestBase);
    }

    @Override
    public void onServerRequestSuccess(int statusCode, byte[] result, RequestBase requestBase) {
        String responseStr = null;
        try {
            // A null body yields a null string. parseResponse then passes null for a String E, or
            // hands null to JsonConverter for a class E.
            responseStr = getResponseString(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parseResponse(statusCode, responseStr, requestBase);
    }

}
