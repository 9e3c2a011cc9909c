/*
 * Builds a request url by adding key and value pairs as a query string, with each key and value
 * percent-encoded in UTF-8 by the private encode helper.
 */
package com.zero.iad.core.utils;

import com.zero.iad.core.bean.request.HttpProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Url helpers.
 */
public class UrlUtils {

    /**
     * Appends the pairs as a url-encoded query: after "?" when the url has none yet, else after
     * "&". A null value is sent empty. No pairs leave the url as it is.
     */
    public static String buildUrl(String url, List<HttpProperty> properties) {
        if (url == null) {
            url = "";
        }
        if (properties == null || properties.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Looks for an existing '?' so that pairs added to a url that already has a query join it
        // with '&'. For example, "a?x=1" plus key b and value 2 gives "a?x=1&b=2".
        boolean first = !url.contains("?");
        for (HttpProperty property : properties) {
            // Pairs without a key are skipped before first is cleared, so a skipped first pair
            // does not change the separator used by the next one.
            if (property == null || property.getKey() == null) {
                continue;
            }
            builder.append(first ? '?' : '&');
            first = false;
            builder.append(encode(property.getKey())).append('=').append(encode(property.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
