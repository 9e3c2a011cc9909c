/*
 * NativeAd hands it to PlatformUtil whenever it opens a deeplink or landing.
 */
package com.zero.iad.core.impl;

/**
 * Receives the landing url of a click instead of the SDK opening it.
 */
public interface Intercept {
    void onclickIntercept(String url);
}
