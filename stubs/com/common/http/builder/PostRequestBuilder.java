// Stand-in for the base library's POST request builder.
package com.common.http.builder;

import com.common.http.HttpRequest;

import java.nio.charset.StandardCharsets;

/**
 * POSTs the content as UTF-8; its Content-Type is JSON unless a header says otherwise.
 */
public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {

    private String content = "";

    public PostRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public HttpRequest build() {
        if (!headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/json; charset=UTF-8");
        }
        byte[] body = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
        return new HttpRequest("POST", url, headers, body, connectTimeout, readTimeout, cacheable,
                sslSocketFactory, debug);
    }
}
