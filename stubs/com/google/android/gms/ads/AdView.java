// Stand-in for the AdMob SDK's banner AdView: a view that loads an ad made from its
// ad unit id on the main looper, shows its icon, title and text, and reports clicks.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    /**
     * Defaults to BANNER here. The SDK's AdView throws IllegalStateException from loadAd when no
     * size was set.
     */
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() > 0 && adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
    }

    /**
     * May be set again here, while the SDK's AdView allows the ad unit id to be set only once.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Builds the ad from the id with no network request and ignores the request argument, where
     * the SDK loads the ad from its server.
     */
    public void loadAd(AdRequest request) {
        final String id = adUnitId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                show(id);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private void show(String id) {
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (adSize.height * density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(AdContent.picture(id, 64, 64));
        row.addView(icon, new LinearLayout.LayoutParams(height, height));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(AdContent.title(id));
        title.setTextColor(Color.BLACK);
        TextView text = new TextView(getContext());
        text.setText(AdContent.text(id));
        text.setTextColor(Color.DKGRAY);
        texts.addView(title);
        texts.addView(text);
        row.addView(texts, new LinearLayout.LayoutParams(0, height, 1f));
        removeAllViews();
        addView(row, new LayoutParams((int) (adSize.width * density), height));
    }
}
