// Stand-in for the AdMob SDK's AdLoader (shrunk name b_2) and its Builder (b_2.a): loads one native ad
// made from the ad unit id on the main looper, an app install ad if that format was asked for, else a
// content ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.formats.h;

public final class b_2 {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private final g.a installListener;
    private final h.a contentListener;
    private final a_2 adListener;

    private b_2(a builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        installListener = builder.installListener;
        contentListener = builder.contentListener;
        adListener = builder.adListener;
    }

    /** loadAd */
    public void a(c_2 request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    fail(c_2.ERROR_CODE_INVALID_REQUEST);
                } else if (installListener != null) {
                    installListener.a(new g(context, adUnitId, adListener));
                } else if (contentListener != null) {
                    contentListener.a(new h(context, adUnitId, adListener));
                } else {
                    fail(c_2.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    private void fail(int errorCode) {
        if (adListener != null) {
            adListener.a(errorCode);
        }
    }

    public static final class a {

        private final Context context;
        private final String adUnitId;
        private g.a installListener;
        private h.a contentListener;
        private a_2 adListener;

        public a(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /** forAppInstallAd */
        public a a(g.a listener) {
            installListener = listener;
            return this;
        }

        /** forContentAd */
        public a a(h.a listener) {
            contentListener = listener;
            return this;
        }

        /** withAdListener */
        public a a(a_2 listener) {
            adListener = listener;
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(this);
        }
    }
}
