/*
 * Set once through the constructor, with no setters. Null keys or values are stored as given.
 */
package com.zero.iad.core.bean.request;

/**
 * One query parameter: a key and its value.
 */
public class HttpProperty {

    private String key;
    private String value;

    public HttpProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
