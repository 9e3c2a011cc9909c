/*
 * Read-only holder of one impression tracker from the ad server's answer: the url to call and the
 * macros whose placeholders sit in it; toString serves logging.
 */
package com.zero.iad.core.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * An impression tracker: the url to call when the ad shows and the macros in it.
 */
public class ImptrackersBean implements Serializable {

    private String url;
    /**
     * Each entry names one placeholder of url and what fills it; null when the answer had none.
     */
    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ImptrackersBean{" +
                "url='" + url + '\'' +
                ", tags=" + tags +
                '}';
    }
}
