// Stand-in for the Facebook Audience Network SDK's NativeAd (shrunk name n): loads an ad made from its
// placement id on the main looper (title, text, call to action, icon and cover image addresses); a
// click on the registered view reaches the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class n implements a_2 {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private d adListener;
    private boolean loaded;
    private boolean destroyed;
    private View registeredView;

    public n(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** setAdListener */
    public void a(d adListener) {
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
                        adListener.a(n.this, new c(c.NO_FILL_ERROR_CODE, "No fill"));
                    }
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.a(n.this);
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
        loaded = false;
        mainHandler.removeCallbacksAndMessages(null);
        q();
    }

    /** isAdLoaded */
    public boolean c() {
        return loaded;
    }

    /** registerViewForInteraction */
    public void a(View view) {
        q();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.b(n.this);
                }
            }
        });
    }

    /** unregisterView */
    public void q() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    /** getAdIcon */
    public Image d() {
        return loaded ? new Image(AdContent.pictureUrl(placementId, "icon"), 64, 64) : null;
    }

    /** getAdCoverImage */
    public Image e() {
        return loaded ? new Image(AdContent.pictureUrl(placementId, "image"), 320, 180) : null;
    }

    /** getAdTitle */
    public String f() {
        return loaded ? AdContent.title(placementId) : null;
    }

    /** getAdBody */
    public String g() {
        return loaded ? AdContent.text(placementId) : null;
    }

    /** getAdCallToAction */
    public String h() {
        return loaded ? "Learn More" : null;
    }

    /** getId */
    public String i() {
        return loaded ? placementId : null;
    }

    /** NativeAd.Image: where a picture is and its size. */
    public static class Image {

        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        /** getUrl */
        public String a() {
            return url;
        }

        /** getWidth */
        public int b() {
            return width;
        }

        /** getHeight */
        public int c() {
            return height;
        }
    }
}
