// Stand-in for the AdMob SDK's NativeContentAdView: the frame of a content ad and its views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps no view, so there is no getLogoView, unlike the SDK.
     */
    public void setLogoView(View view) {
        registerAssetView(view);
    }
}
