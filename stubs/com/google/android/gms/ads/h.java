// Stand-in for the AdMob SDK's InterstitialAd (shrunk name h): loads an ad made from its ad unit id on
// the main looper and shows it in AdActivity, which reports clicks and the close.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class h {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    String adUnitId;
    a_2 adListener;
    private boolean loading;
    private boolean loaded;

    public h(Context context) {
        this.context = context;
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** setAdListener */
    public void a(a_2 adListener) {
        this.adListener = adListener;
    }

    /** isLoaded */
    public boolean a() {
        return loaded;
    }

    /** isLoading */
    public boolean b() {
        return loading;
    }

    /** loadAd */
    public void a(c_2 request) {
        loading = true;
        final String id = adUnitId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (TextUtils.isEmpty(id)) {
                    if (adListener != null) {
                        adListener.a(c_2.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.b();
                }
            }
        });
    }

    /** show: an ad is shown once. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.showing = this;
        Intent intent = new Intent(context, AdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
