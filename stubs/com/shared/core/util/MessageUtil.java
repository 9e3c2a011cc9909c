// Stand-in for the base library's short user message helper.
package com.shared.core.util;

import android.widget.Toast;

import com.common.core.AppContextProvider;

/**
 * Shows a short Toast with the application context.
 */
public class MessageUtil {

    public static void show(String message) {
        Toast.makeText(AppContextProvider.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
