/*
 * Shows a landing page in an in-app WebView whose URL arrives as the "url" intent extra, with
 * refresh, close and open-in-browser buttons. onCreate inflates the layout and hands off to
 * initViews, which wires the buttons, configures the WebView and starts the first load. The
 * WebView callbacks drive a progress bar and keep currentUrl in step with the page actually shown,
 * so the browser button opens the page the user navigated to rather than the first URL. The back
 * key walks WebView history before leaving the activity.
 */
package com.zero.iad.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zero.iad.core.R;
import com.zero.iad.core.utils.Logger;

/**
 * A simple activity to show the web page
 */
public class TAdWebActivity extends Activity implements View.OnClickListener {

    private WebView  mWebView;
    private ProgressBar mProgressBar;
    private ImageButton imgBtnRefresh;
    private ImageButton imgBtnClose;
    private ImageButton imgBtnMore;



    /**
     * Page that last finished loading; it starts as the intent URL and is replaced in every
     * onPageFinished.
     */
    private String currentUrl;
    /**
     * Set when a link is followed in place so the next onPageFinished skips its debug log; reset
     * after every finished page.
     */
    private boolean followingLink=false;


    private void initViews()  {
          mWebView = (WebView) findViewById(R.id.webview);
          imgBtnRefresh= (ImageButton) findViewById(R.id.refresh);
          imgBtnClose= (ImageButton) findViewById(R.id.close);
          imgBtnMore= (ImageButton) findViewById(R.id.more);
          mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        String url = getIntent().getStringExtra("url");
        currentUrl = url;



        imgBtnRefresh.setOnClickListener(this);
        imgBtnClose.setOnClickListener(this);
        imgBtnMore.setOnClickListener(this);




        mWebView.getSettings().setUseWideViewPort(true );
        mWebView.getSettings().setLoadWithOverviewMode(true );
        mWebView.getSettings().setDisplayZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if it was hidden, so a
                // new navigation after completion gets a visible bar again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentUrl = mWebView.getUrl();
                if(!followingLink){
                    Logger.getInstance().debug("TAdWebActivity","onPageFinished:"+mWebView.getUrl());
                }
                followingLink=false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.getInstance().error("TAdWebActivity",description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this same WebView and true is returned, so no link
                    // is handed to another app; an empty URL is swallowed without loading.
                    followingLink=true;
                Logger.getInstance().debug("TAdWebActivity","shouldOverrideUrlLoading"+mWebView.getUrl());
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.loadUrl(url);

    }


    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.refresh) {
            // Shown at once because reload reports progress only later; the chrome client hides it
            // again at 100.
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.reload();

        }
        if (id == R.id.close) {
            finish();
        }
        if (id == R.id.more) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(currentUrl));
            // resolveActivity confirms that some app can view the URL, since startActivity would
            // throw if none could.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, "please select the browser"));
            } else {
                Logger.getInstance().debug("TAdWebActivity","there is no matching program");
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tad_web_activity);
        initViews();
    }

    @Override protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; only when there is none does the
        // default handling finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }
}
