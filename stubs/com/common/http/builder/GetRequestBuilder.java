// Stand-in for the base library's GET request builder.
package com.common.http.builder;

import com.common.http.HttpRequest;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {

    @Override
    public HttpRequest build() {
        return new HttpRequest("GET", url, headers, null, connectTimeout, readTimeout, cacheable,
                sslSocketFactory, debug);
    }
}
