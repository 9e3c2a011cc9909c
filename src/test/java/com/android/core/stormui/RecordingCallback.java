/*
 * Counts shows and closes and keeps the last error code in volatile fields, so another thread
 * reading them sees the latest values. windows reads the views added to the shadow WindowManager,
 * which is how tests find floating ad windows.
 */
package com.android.core.stormui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.android.core.stormui.impl.AdCallback;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Records what the library reports to its caller; also lists the windows on screen.
 */
public class RecordingCallback implements AdCallback {
    public volatile int shows;
    public volatile int closes;
    public volatile Integer error;

    @Override
    public void onAdShow() {
        shows++;
    }

    @Override
    public void onAdClose() {
        closes++;
    }

    @Override
    public void onAdError(int code) {
        // error stays null until the first failure, and a later error replaces the earlier code.
        error = code;
    }

    @Override
    public void onClickIntercept(String url) {
    }

    public static List<View> windows(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews();
    }
}
