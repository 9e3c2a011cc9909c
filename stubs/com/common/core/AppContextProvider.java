// Stand-in for the base library's holder of the application context.
package com.common.core;

import android.content.Context;

/**
 * Keeps the application context set at start-up for code that has none of its own.
 */
public class AppContextProvider {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
