// Stand-in for the AdMob SDK's NativeAppInstallAdView: the frame of an app install ad and its views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps no view, so there is no getIconView, unlike the SDK.
     */
    public void setIconView(View view) {
        registerAssetView(view);
    }
}
