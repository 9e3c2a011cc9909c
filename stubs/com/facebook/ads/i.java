// Stand-in for the Facebook Audience Network SDK's InterstitialAd (shrunk name i): loads an ad made
// from its placement id on the main looper and shows it in AudienceNetworkActivity, which reports the
// display, clicks and the dismissal.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class i implements a_2 {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    final String placementId;
    j adListener;
    private boolean loaded;
    private boolean destroyed;

    public i(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** setAdListener */
    public void a(j adListener) {
        this.adListener = adListener;
    }

    /** loadAd */
    public void a() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    if (adListener != null) {
                        adListener.a(i.this, new c(c.NO_FILL_ERROR_CODE, "No fill"));
                    }
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.a(i.this);
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
        loaded = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** isAdLoaded */
    public boolean c() {
        return loaded;
    }

    /** show: an ad is shown once. */
    public boolean d() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AudienceNetworkActivity.showing = this;
        Intent intent = new Intent(context, AudienceNetworkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
