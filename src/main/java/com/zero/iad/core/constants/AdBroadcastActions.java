/*
 * Builds the interstitial broadcast action names by prefixing the host app's package name, so each
 * action is scoped to that app. The fields stay null until initActions runs, which TAdManager.init
 * triggers on its first accepted config.
 */
package com.zero.iad.core.constants;

import com.sdk.core.util.AppInfoUtil;

public class AdBroadcastActions {
    //interstitial ad
    public static String interstitialAdAction;
    public static String interstitialErrorAction;//interstitial ad error
    public static String interstitialShowAction;//interstitial ad show

    public static void initActions() {
        interstitialAdAction = AppInfoUtil.getPackageName() + ".interstitialad_action";
        interstitialShowAction = AppInfoUtil.getPackageName() + ".intersad_show";
        interstitialErrorAction = AppInfoUtil.getPackageName() + ".intersad_error";
    }

}
