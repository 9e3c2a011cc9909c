/*
 * Checks TAdActivity, which a self-served TAdInterstitial starts as soon as it loads.
 * loadInterstitial captures the start intent, and show() builds the activity from that intent,
 * then waits for the image to be shown and the impression sent. The tests check that the close
 * view reports only a close, that the image reports only a click and opens TAdWebActivity, that a
 * close reaches only the interstitial shown, and that an image that cannot be fetched ends in the
 * error callback.
 */
package com.zero.iad.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.R;
import com.zero.iad.core.ad.TAdInterstitial;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TAdActivityTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    // InterstitialAd's receiver holds the ad and its listener weakly: kept here as a caller keeps it
    private TAdInterstitial ad;

    /**
     * Loads a self interstitial, which starts TAdActivity on load, and returns that start.
     */
    private Intent loadInterstitial(AdServerRule.Listener listener) throws Exception {
        // Uses the default self placement.
        return loadInterstitial("interstitial_self", listener);
    }

    private Intent loadInterstitial(String placementId, AdServerRule.Listener listener) throws Exception {
        // Each call replaces the ad field, so a test holding two interstitials has to copy the
        // first reference before loading the second.
        ad = new TAdInterstitial(app, placementId);
        ad.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        ad.loadAd();
        // The start intent exists only once loading has finished, so it is read after
        // listener.loaded turns true.
        AdServerRule.await(() -> listener.loaded);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TAdActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private TAdActivity show(Intent intent, AdServerRule.Listener listener) throws Exception {
        // setup runs the activity through its start-up, which fetches the image, sends the
        // impression and reports the show that is awaited here.
        TAdActivity activity = Robolectric.buildActivity(TAdActivity.class, intent).setup().get();
        AdServerRule.await(() -> listener.shows == 1 && adServer.hits(AdServer.IMP_PATH) == 1);
        return activity;
    }

    @Test
    public void interstitialShowsImageAndCloseReachesOnAdClosed() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdActivity activity = show(loadInterstitial(listener), listener);
        ImageView image = (ImageView) activity.findViewById(R.id.interstitial_imageview);
        assertNotNull(image.getDrawable());

        // The interstitial_img view acts as the close control: it finishes the activity and
        // reports a close without counting a click.
        activity.findViewById(R.id.interstitial_img).performClick();
        AdServerRule.await(() -> listener.closes == 1);
        assertTrue(activity.isFinishing());
        assertEquals(0, listener.clicks);
    }

    @Test
    public void clickReachesOnAdClickedAndOpensLanding() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdActivity activity = show(loadInterstitial(listener), listener);

        // A click on the image finishes the activity, reports one click and no close, and opens
        // the landing page.
        activity.findViewById(R.id.interstitial_imageview).performClick();
        AdServerRule.await(() -> listener.clicks == 1 && adServer.hits(AdServer.CLICK_PATH) == 1);
        assertTrue(activity.isFinishing());
        assertEquals(0, listener.closes);
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(TAdWebActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra("url").contains(AdServer.LANDING_PATH));
    }

    @Test
    public void closeReachesOnlyTheInterstitialShown() throws Exception {
        AdServerRule.Listener other = new AdServerRule.Listener();
        // Another interstitial is loaded first and its reference kept, so its listener stays alive
        // while the second one is shown.
        loadInterstitial("interstitial_other", other);
        TAdInterstitial otherAd = ad;
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdActivity activity = show(loadInterstitial(listener), listener);

        activity.findViewById(R.id.interstitial_img).performClick();
        AdServerRule.await(() -> listener.closes == 1);
        // Closing the shown interstitial must not notify the other interstitial's listener.
        assertEquals(0, other.closes);
        otherAd.destroy();
    }

    @Test
    public void imageThatCannotBeFetchedReachesOnError() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        Intent intent = loadInterstitial(listener);
        AdItem item = (AdItem) intent.getSerializableExtra("aditem");
        // The item is changed to point at an image that cannot be fetched and is then stored back
        // in the intent, so the activity reads the changed copy.
        item.setIurl("http://127.0.0.1:1/image.png");
        intent.putExtra("aditem", item);

        TAdActivity activity = Robolectric.buildActivity(TAdActivity.class, intent).setup().get();
        AdServerRule.await(() -> listener.error != null);
        // The fetch failure reaches the listener with error code -101, finishes the activity, and
        // results in no show and no impression.
        assertEquals(-101, listener.error.getErrorCode());
        assertTrue(activity.isFinishing());
        assertEquals(0, listener.shows);
        assertEquals(0, adServer.hits(AdServer.IMP_PATH));
    }
}
