/*
 * Has no state, so every instance is interchangeable. toString prints only the type name and
 * braces.
 */
package com.zero.iad.core.bean.request;

/**
 * Extension block of the request. It has no fields; it is sent as an empty object.
 */
public class ExtBean {

    @Override
    public String toString() {
        return "ExtBean{}";
    }
}
