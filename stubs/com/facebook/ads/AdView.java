// Stand-in for the Facebook Audience Network SDK's banner AdView: a view that loads an
// ad made from its placement id on the main looper, shows its icon, title and text, and reports
// clicks.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize != null ? adSize : AdSize.BANNER_HEIGHT_50;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() > 0 && adListener != null) {
                    adListener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    if (adListener != null) {
                        adListener.onError(AdView.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                    }
                    return;
                }
                show();
                if (adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private void show() {
        int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(AdContent.picture(placementId, 64, 64));
        row.addView(icon, new LinearLayout.LayoutParams(height, height));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(AdContent.title(placementId));
        title.setTextColor(Color.BLACK);
        TextView text = new TextView(getContext());
        text.setText(AdContent.text(placementId));
        text.setTextColor(Color.DKGRAY);
        texts.addView(title);
        texts.addView(text);
        row.addView(texts, new LinearLayout.LayoutParams(0, height, 1f));
        removeAllViews();
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
