/*
 * Read-only pair naming one macro in a tracker url; ClickUrlBean and ImptrackersBean each carry a
 * list of these next to their url, and toString serves logging.
 */
package com.zero.iad.core.bean.response;

import java.io.Serializable;

/**
 * A macro of a tracker url: key is the placeholder in the url, value tells what replaces it
 * ("ts" for the time, "x,y" for the tap position).
 */
public class TagsBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "TagsBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
