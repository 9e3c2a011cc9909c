/*
 * Banner variant: a settable banner size and a method returning the view that shows the ad.
 */
package com.zero.iad.core.impl;

import android.content.Context;
import android.view.View;

/**
 * A platform that shows its ad in a banner view.
 */
public interface AdPlatform {
    void setBannerSize(int bannerSize);

    View getAdView(Context context);
}
