/*
 * Adds placement-id variants of the load, error and click callbacks to TAdListener, each an empty
 * default that subclasses may override.
 */
package com.zero.iad.core.impl;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;

public class AdmobTadListener extends TAdListener {

    public void onAdLoaded(TAdNativeInfo info, String placementId){}

    public void onError(TAdError error, String placementId){}

    public void onAdClicked(String placementId){}
}
