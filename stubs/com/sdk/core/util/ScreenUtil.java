// Stand-in for the base library's screen metrics helper.
package com.sdk.core.util;

import android.util.DisplayMetrics;

import com.common.core.AppContextProvider;

/**
 * Screen size, density and orientation of the application context's display.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return AppContextProvider.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation() {
        return AppContextProvider.getContext().getResources().getConfiguration().orientation;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
