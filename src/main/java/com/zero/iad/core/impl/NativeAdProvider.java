/*
 * Adds view binding to AdCommon: PlatformAdLoader calls registerViews after a successful load, and
 * NativeAd calls unregisterView from destroy.
 */
package com.zero.iad.core.impl;

import android.view.View;

import com.zero.iad.core.bean.TAdNativeInfo;

import java.util.List;

/**
 * A platform of native ads; the caller's views are registered with it and unregistered again.
 */
public interface NativeAdProvider extends AdCommon {
    void registerViews(View rootView, List<View> clickViews, TAdNativeInfo nativeInfo);

    void unregisterView();
}
