package com.zero.iad.core.impl;

/**
 * The interstitial platform of the SDK's own ads.
 */
public interface InterstitialPlatform extends InterstitialAd {
}
