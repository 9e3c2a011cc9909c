/*
 * Shows a full-screen splash ad that is configured by launch Intent extras, and reports its events
 * to the AdCallback held in AdCallbackHolder. onCreate makes the window transparent and
 * full-screen, then reads the placement, display time, request timeout and size. It calls
 * setupAdView only when the listener_id extra matches the held callback. setupAdView configures
 * the TAdEntireView, attaches a request whose listener forwards show, close and error events, and
 * starts loading. A skip, click, close, error or timeout each finish the activity, and onDestroy
 * releases the ad view.
 */
package com.android.core.stormui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.sdk.core.util.ScreenUtil;
import com.android.core.stormui.StormCode;
import com.android.core.stormui.AppResources;
import com.android.core.stormui.impl.AdCallback;
import com.android.core.stormui.utils.AdCallbackHolder;
import com.zero.iad.core.ad.TAdEntireView;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.impl.TAdListener;

public class WelcomeActivity extends Activity {
    private int showSeconds;//广告展示时间
    /**
     * Read from the TAdEntireView.requestTimeOut extra, with a default of 8000, and passed to the
     * request as its schedule time.
     */
    private int requestTimeout;
    private int adWidth;//广告宽
    private int adHeight;//广告高

    private TAdEntireView adView;
    /**
     * Taken from AdCallbackHolder in onCreate. Every use checks it for null, because the holder
     * may hand back no callback.
     */
    private AdCallback adListener;

    /**
     * Overwritten in onCreate by the placementId extra, which is null when that extra is absent.
     */
    private String placementId = "YOUR_PLACEMENT_ID";

    /**
     * Needs onCreate to have set adView and the size, timing and placement fields first; the
     * method ends by starting the load.
     */
    private void setupAdView() {
        //开屏
        adView.setPlacementId(placementId);
        adView.setShowSecondsTime(showSeconds);
        adView.setAdWandAdH(adWidth, adHeight);
        // A skip is reported to the callback as a close, the same as onAdClosed.
        adView.setOnSkipListener(new TAdEntireView.OnSkipListener() {
            @Override
            public void onClick() {
                if (adListener != null)
                    adListener.onAdClose();
                finish();
            }
        });
        TAdRequest adRequest = new TAdRequest.TAdRequestBuild()
                .setListener(new TAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow() {
                        if (adListener != null)
                            adListener.onAdShow();
                    }

                    @Override
                    public void onAdClicked() {
                        finish();
                    }

                    @Override
                    public void onAdClosed() {
                        if (adListener != null)
                            adListener.onAdClose();
                        finish();
                    }

                    @Override
                    public void onError(TAdError error) {
                        // The callback hears of the error only when it carries a message; the
                        // activity finishes either way.
                        if (error.getErrorMessage() != null && adListener != null) {
                            adListener.onAdError(StormCode.formatCode(error));
                        }
                        finish();
                    }

                    @Override
                    public void onTimeOut() {
                        if (adListener != null)
                            adListener.onAdError(StormCode.TIME_OUT);
                        finish();
                    }
                })
                .setScheduleTime(requestTimeout).build();
        adView.setAdRequest(adRequest);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_welcome);
        adView = (TAdEntireView) findViewById(AppResources.Ids.entire);
        // Transparent status and navigation bar colors need API 21, so the whole full-screen setup
        // is limited to Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        placementId = intent.getStringExtra("placementId");
        showSeconds = intent.getIntExtra("TAdEntireView.showTime", 5);
        requestTimeout = intent.getIntExtra("TAdEntireView.requestTimeOut", 8000);
        // Without the adw and adh extras, the ad is sized to the full screen as reported by
        // ScreenUtil.
        adWidth = intent.getIntExtra("adw", ScreenUtil.getScreenWidth());
        adHeight = intent.getIntExtra("adh", ScreenUtil.getScreenHeight());
        adListener = AdCallbackHolder.getInstance().getCallback();
        // The launch must carry the hashCode of the callback held in AdCallbackHolder. A missing
        // id (-1), no held callback or a mismatch finishes the activity before any ad loads.
        int listenerId = intent.getIntExtra("listener_id", -1);
        if (listenerId == -1 || adListener == null || listenerId != adListener.hashCode()) {
            finish();
        } else {
            setupAdView();
        }
    }

    @Override
    protected void onDestroy() {
        // This also runs after the early finish() in onCreate, so the view found there is
        // destroyed even if no ad was loaded. The field is then cleared.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
