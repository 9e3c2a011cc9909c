/*
 * A WebView with JavaScript turned on in both constructors, because the one-argument constructor
 * calls the two-argument one.
 */
package com.zero.iad.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows an html ad item. Scripts are on, since the ads call into their page.
 */
public class TAdWebView extends WebView {

    public TAdWebView(Context context) {
        this(context, null);
    }

    public TAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
