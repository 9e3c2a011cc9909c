package com.zero.iad.core.constants;

import com.zero.iad.core.impl.AdCommon;
import com.zero.iad.core.platform.admob.AdmobBannerAd;
import com.zero.iad.core.platform.admob.AdmobInterstitialAd;
import com.zero.iad.core.platform.admob.AdmobNativeAd;
import com.zero.iad.core.platform.ads.BannerAdView;
import com.zero.iad.core.platform.ads.InterstitialAd;
import com.zero.iad.core.platform.ads.NativeAd;
import com.zero.iad.core.platform.facebook.FacebookBannerAd;
import com.zero.iad.core.platform.facebook.FacebookInterstitialAd;
import com.zero.iad.core.platform.facebook.FacebookNativeAd;

public class PlatformRegistry {
    /**
     * One array each for banner, interstitial and native classes. Each lists the
     * ads-package class first, then AdMob, then Facebook. The arrays are public and mutable.
     */
    public static Class<AdCommon>[] bannerPlatforms = new Class[]{BannerAdView.class,
            AdmobBannerAd.class, FacebookBannerAd.class};
    public static Class<AdCommon>[] interstitialPlatforms = new Class[]{
            InterstitialAd.class,AdmobInterstitialAd.class, FacebookInterstitialAd.class};
    public static Class<AdCommon>[] nativePlatforms = new Class[]{
            NativeAd.class, AdmobNativeAd.class, FacebookNativeAd.class};

}
