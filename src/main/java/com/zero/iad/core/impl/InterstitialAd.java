/*
 * Extends AdCommon with a context setter and a show call for interstitial implementations.
 */
package com.zero.iad.core.impl;

import android.content.Context;

public interface InterstitialAd extends AdCommon {
    void setContext(Context context);

    void show();
}
