package com.zero.iad.core.impl;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;

/**
 * Adds no-op callback variants that also carry the placement id.
 */
public class AdmobTadListener extends TAdListener {

    public void onAdLoaded(TAdNativeInfo adItem, String placeMentId){}

    public void onError(TAdError error, String placeMentId){}

    public void onAdClicked(String placeMentId){}
}
