/*
 * This is the callback base for ad events, where every method is an empty default, so subclasses
 * override only the events they need. The four onAdLoaded overloads take nothing, one native info,
 * a list, or an Ad.
 */
package com.zero.iad.core.impl;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.compatible.Ad;

import java.util.List;

public abstract class TAdListener {

    public void onAdLoaded(TAdNativeInfo info) {
    }

    public void onAdLoaded() {
    }

    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onError(TAdError error) {
    }

    public void onTimeOut() {
    }

    public void onAdLoaded(List<TAdNativeInfo> adItemList) {
    }

    public void onAdLoaded(Ad ad) {
    }

}
