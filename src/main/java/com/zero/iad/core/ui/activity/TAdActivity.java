/*
 * Runs the full-screen display of one self interstitial item passed in the intent extra "aditem".
 * onCreate picks html when html_flag is 1 and adm is not empty, otherwise the image at iurl. The
 * first display sends the show broadcast and the impression trackers once; click, close and error
 * are mutually exclusive ends guarded by the ended flag, each sending one broadcast and finishing.
 * The position of the last touch going down is attached to the click trackers, and every broadcast
 * is limited to the app's own package.
 */
package com.zero.iad.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zero.iad.core.R;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.constants.AdBroadcastActions;
import com.zero.iad.core.http.callback.DrawableResponseListener;
import com.zero.iad.core.http.request.DownLoadRequest;
import com.zero.iad.core.http.request.RequestBase;
import com.zero.iad.core.http.request.TrackingSender;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.widget.TAdWebView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a self interstitial item full screen: its image, or its html. It reports to
 * InterstitialAd by broadcasts, each action with the item's id appended: show, error, and
 * interstitialAdAction with ad_clicked 0 for a click or 1 for a close. A click, a close or an
 * error finishes it; InterstitialAd opens the landing.
 */
public class TAdActivity extends Activity {

    private static final String TAG = "TAdActivity";

    private AdItem adItem;
    private GifImageView imageView;
    private TAdWebView webView;
    /**
     * Set by the first onShow so the show broadcast and impressions go out once, even if the page
     * finishes loading again.
     */
    private boolean shown = false;
    /**
     * Set by the first of click, close or sendError; every later end and any later show is
     * ignored.
     */
    private boolean ended = false;
    /**
     * Raw screen position of the last ACTION_DOWN; stays -1 if no touch went down before the
     * click.
     */
    private float downX = -1;
    private float downY = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.interstitial_ad);
        imageView = (GifImageView) findViewById(R.id.interstitial_imageview);
        webView = (TAdWebView) findViewById(R.id.interstitial_webview);
        ImageView closeView = (ImageView) findViewById(R.id.interstitial_img);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        adItem = (AdItem) getIntent().getSerializableExtra("aditem");
        // Without an item no broadcast can be sent, as every action needs the item's id, so the
        // activity just finishes.
        if (adItem == null) {
            Logger.getInstance().error(TAG, "aditem is null");
            finish();
            return;
        }
        // Html needs both the flag at 1 and a non-empty adm; otherwise the image path runs, which
        // ends in an error broadcast when iurl is empty.
        if (adItem.getHtml_flag() == 1 && !TextUtils.isEmpty(adItem.getAdm())) {
            showHtml();
        } else {
            showImage();
        }
    }

    private void showImage() {
        if (TextUtils.isEmpty(adItem.getIurl())) {
            sendError("image url is empty");
            return;
        }
        // On the image a touch only records the position; the click itself comes from the
        // OnClickListener, so the view's own click detection decides what counts as a tap.
        imageView.setOnTouchListener(new TouchListener(false));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
        // Show is reported only after the drawable is set, so a failed or undecodable download
        // ends in an error broadcast rather than a show.
        new DownLoadRequest().setListener(new DrawableResponseListener() {
            @Override
            protected void onRequestError(TAdError error) {
                sendError(error.getErrorMessage());
            }

            @Override
            public void onRequestSuccess(int statusCode, Drawable dr, RequestBase request) {
                // The user may already have closed the screen; then the image is not set and no
                // show is sent.
                if (isFinishing()) {
                    return;
                }
                if (dr == null) {
                    sendError("image can not be decoded");
                    return;
                }
                imageView.setImageDrawable(dr);
                onShow();
            }
        }).setUrl(adItem.getIurl()).netRequestPreExecute();
    }

    private void showHtml() {
        imageView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once, for example on redirects; shown keeps
                // the report to one.
                onShow();
            }
        });
        // No OnClickListener is set on the web view, so here the click is taken on ACTION_UP: any
        // lifted finger, also after a scroll, counts.
        webView.setOnTouchListener(new TouchListener(true));
        if (adItem.getAdm().startsWith("http://") || adItem.getAdm().startsWith("https://")) {
            webView.loadUrl(adItem.getAdm());
        } else {
            webView.loadDataWithBaseURL(null, adItem.getAdm(), "text/html", "utf-8", null);
        }
    }

    private class TouchListener implements View.OnTouchListener {
        private final boolean clickOnUp;

        TouchListener(boolean clickOnUp) {
            this.clickOnUp = clickOnUp;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (clickOnUp) {
                        click();
                    }
                    break;
            }
            // false lets the view go on handling the event, so clicks and scrolling still work.
            return false;
        }
    }

    private void onShow() {
        if (shown || ended) {
            return;
        }
        shown = true;
        // Example: for an item with id 42 the action is the show action followed by "_42", with no
        // extra.
        sendBroadcast(AdBroadcastActions.interstitialShowAction + "_" + adItem.getAdId(), null, 0);
        if (adItem.getImptrackers() != null) {
            TrackingSender.sendImpTrackers("", adItem.getImptrackers(), adItem.getCacheNum());
        }
    }

    private void click() {
        if (ended) {
            return;
        }
        // ended is set before broadcasting so a second tap or a back press during finish does
        // nothing.
        ended = true;
        if (adItem.getClkUrlsList() != null) {
            // The click trackers get the last ACTION_DOWN position, or -1 for both if none was
            // seen.
            TrackingSender.sendClickTrackers("", adItem.getClkUrlsList(), adItem.getCacheNum(), downX, downY);
        }
        sendBroadcast(AdBroadcastActions.interstitialAdAction + "_" + adItem.getAdId(), "ad_clicked", 0);
        finish();
    }

    private void close() {
        if (ended) {
            return;
        }
        // Set before broadcasting so a click arriving during finish is ignored.
        ended = true;
        sendBroadcast(AdBroadcastActions.interstitialAdAction + "_" + adItem.getAdId(), "ad_clicked", 1);
        finish();
    }

    private void sendError(String reason) {
        if (ended) {
            return;
        }
        // Set first so a second failure, or a click during finish, sends nothing more.
        ended = true;
        Logger.getInstance().error(TAG, "show failed: " + reason);
        // The error carries its reason as a string extra, unlike the int extras of the helper
        // below, so it builds its own intent.
        Intent intent = new Intent(AdBroadcastActions.interstitialErrorAction + "_" + adItem.getAdId());
        intent.setPackage(getPackageName());
        intent.putExtra("reason", reason);
        sendBroadcast(intent);
        finish();
    }

    private void sendBroadcast(String action, String extraName, int extraValue) {
        Intent intent = new Intent(action);
        // setPackage keeps each broadcast inside this app.
        intent.setPackage(getPackageName());
        if (extraName != null) {
            intent.putExtra(extraName, extraValue);
        }
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as a close; returning true stops the default handling, since close finishes
        // the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stopped and detached from its parent before destroy; this runs on the image path too,
        // since the layout holds the web view either way.
        if (webView != null) {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
