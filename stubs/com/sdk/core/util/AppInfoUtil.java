// Stand-in for the base library's application info helper.
package com.sdk.core.util;

import android.content.Context;

import com.common.core.AppContextProvider;

/**
 * Package name and label of the running application.
 */
public class AppInfoUtil {

    public static String getPackageName() {
        return AppContextProvider.getContext().getPackageName();
    }

    public static String getAppName() {
        Context context = AppContextProvider.getContext();
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return label == null ? "" : label.toString();
    }
}
