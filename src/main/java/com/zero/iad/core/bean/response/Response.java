/*
 * Result of JsonUtil.toResponse: the answer's id plus the AdItems built from it, with setters used
 * while building and a getter for callers.
 */
package com.zero.iad.core.bean.response;

import com.zero.iad.core.bean.AdItem;

import java.util.List;

/**
 * The ad server's answer turned into AdItems. adItems stays null when the answer held no ad.
 */
public class Response {

    private String id;
    /**
     * getAdItems hands out this list itself, so changes a caller makes to it show here too.
     */
    private List<AdItem> adItems;

    public List<AdItem> getAdItems() {
        return adItems;
    }

    public void setAdItems(List<AdItem> adItems) {
        this.adItems = adItems;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Response{" +
                "id='" + id + '\'' +
                ", adItems=" + adItems +
                '}';
    }
}
