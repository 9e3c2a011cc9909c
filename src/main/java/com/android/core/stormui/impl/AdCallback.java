/*
 * Events an ad container reports: shown, closed, an error code, and an intercepted click URL.
 */
package com.android.core.stormui.impl;

/**
 * <p>
 * 广告回调<br>
 */
public interface AdCallback {
    void onAdShow();

    void onAdClose();

    void onAdError(int code);

    void onClickIntercept(String url);
}
