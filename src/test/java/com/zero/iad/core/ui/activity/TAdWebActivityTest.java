/*
 * Tests the in-app landing page screen under Robolectric. The first test opens a plain http
 * landing url through PlatformUtil and expects TAdWebActivity to start and load it into its
 * WebView. It then fakes a navigation to a second page and expects three things: the "more" button
 * hands that page to a chooser, the first back steps the WebView's history, and the second back
 * finishes the activity. The second test starts the activity directly and presses "more" before
 * any page has finished. The activity gets its WebView and button through R.id.webview and
 * R.id.more.
 */
package com.zero.iad.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zero.iad.core.R;
import com.zero.iad.core.utils.PlatformUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TAdWebActivityTest {

    /**
     * The Robolectric application shared by both tests; addBrowserFor and the started-activity
     * checks go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a down event and then an up event, as a real key press does; Activity's default back
     * handling tracks the down and acts on the up, so one event alone may do nothing.
     */
    private static void pressBack(TAdWebActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void addBrowserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only a view intent equal to this one (same action and the same url) resolves to this
        // fake app in the test's package manager, so each test registers the exact url the chooser
        // is expected to carry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void webViewLandingOpensInTAdWebActivityAndBackGoesBackInThePageFirst() {
        String landing = "http://127.0.0.1/landing?ad=1";
        // A plain http url, which this test expects to open inside the app rather than through a
        // download or the callback.
        PlatformUtil.openLandingUrl(app, landing, null, true);
        // Robolectric records started activities in order, and this call takes the oldest one from
        // the application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TAdWebActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs create, start, resume and visible, so the layout exists and the first load
        // has been issued.
        TAdWebActivity activity = Robolectric.buildActivity(TAdWebActivity.class, started).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        // ShadowWebView only records loadUrl calls, so this shows the activity loaded the url it
        // got from the intent.
        assertEquals(landing, page.getLastLoadedUrl());

        // the page is followed to a second one
        page.pushEntryToHistory(landing);
        // The shadow keeps its own history list; after two pushes it can go back once, and getUrl
        // reports the last entry.
        String next = "http://127.0.0.1/landing/next";
        page.pushEntryToHistory(next);
        // The shadow never calls the client itself, so the test reports the finished page by hand;
        // this is what tells the activity that `next` is now shown.
        page.getWebViewClient().onPageFinished(webView, next);
        // the more button offers the page shown to a browser
        addBrowserFor(next);
        activity.findViewById(R.id.more).performClick();
        // The click starts a chooser from the activity, and the chooser wraps the view intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The url comes from the last onPageFinished and not from the first load.
        assertEquals(next, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        pressBack(activity);
        // The first back goes to the WebView; the shadow's goBack drops the last history entry, so
        // getUrl gives landing again.
        assertEquals(1, page.getGoBackInvocations());
        assertEquals(landing, webView.getUrl());
        assertFalse(activity.isFinishing());

        pressBack(activity);
        // With one history entry left, no further goBack is made (the count stays 1), and back
        // finishes the activity instead.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreWhileTheLandingStillLoadsOffersTheLanding() {
        String landing = "http://127.0.0.1/landing?ad=2";
        // Bypasses PlatformUtil and passes the url in the "url" extra when the activity is
        // created.
        Intent intent = new Intent(app, TAdWebActivity.class).putExtra("url", landing);
        TAdWebActivity activity = Robolectric.buildActivity(TAdWebActivity.class, intent).setup().get();
        addBrowserFor(landing);
        // No onPageFinished has been sent, so the activity knows only the url it was started with,
        // and the chooser must carry that one.
        activity.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(landing, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
