/*
 * Exercises TAdBannerView against the local server supplied by AdServerRule, checking both the
 * listener's callbacks and the tracking requests the server records. Each test builds a view with
 * banner(), which attaches a TAdRequest carrying a shared listener and a schedule time, then calls
 * loadAd and blocks in AdServerRule.await until listener flags or server hit counts reach the
 * expected values. Connectivity is cut through the ConnectivityManager shadow to force the offline
 * path. The main looper is advanced with idleFor so the schedule-time timer can fire before a
 * delayed answer arrives.
 */
package com.zero.iad.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.ui.activity.TAdWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TAdBannerViewTest {

    /**
     * The rule supplies the server whose hit counts and recorded queries every assertion below
     * reads.
     */
    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The schedule time is how long a load may run before the listener receives a timeout: 30000
     * keeps it out of the way, while 200 against a 1500 ms server delay makes it fire.
     */
    private TAdBannerView banner(String placementId, AdServerRule.Listener listener, int scheduleTime) {
        TAdBannerView view = new TAdBannerView(app, placementId, 0);
        view.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).setScheduleTime(scheduleTime).build());
        return view;
    }

    @Test
    public void selfBannerShowsImageSendsImpressionAndClickOpensLanding() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdBannerView view = banner("banner_self", listener, 30000);
        view.loadAd();

        // Both conditions are awaited because the impression request is sent on its own, so loaded
        // can turn true before the server has counted the impression.
        AdServerRule.await(() -> listener.loaded && adServer.hits(AdServer.IMP_PATH) == 1);
        ImageView image = (ImageView) view.getChildAt(0);
        assertNotNull(image.getDrawable());
        assertEquals(1, listener.shows);
        // the fill tracker is only for ads of other networks
        assertEquals(0, adServer.hits(AdServer.FILL_PATH));

        // performClick carries no touch position, which is why the click query is expected to hold
        // -1.0 for both coordinates.
        image.performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
        assertTrue(adServer.server().queries(AdServer.CLICK_PATH).get(0).contains("pos=-1.0,-1.0"));
        // Besides the click report, the click starts TAdWebActivity with the landing address in
        // its url extra.
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(TAdWebActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra("url").contains(AdServer.LANDING_PATH));
    }

    @Test
    public void customSizeLoadShowsTheViewAgainAndReloadReleasesTheEarlierAd() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdBannerView view = banner("banner_self", listener, 30000);
        view.setBannerWH(true, 320, 50);
        // as an earlier load that found no ad leaves it
        view.setVisibility(View.GONE);
        // The load must make the view visible again, even though it was left GONE just before.
        view.loadAd();

        AdServerRule.await(() -> listener.shows == 1);
        assertEquals(View.VISIBLE, view.getVisibility());
        ImageView first = (ImageView) view.getChildAt(0);
        assertNotNull(first.getDrawable());

        // The second load replaces the first ad; the first ImageView losing its drawable shows
        // that the earlier ad was released.
        view.loadAd();
        AdServerRule.await(() -> listener.shows == 2);
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        assertNull(first.getDrawable());
    }

    @Test
    public void noNetworkEndsInNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, loadAd reports NETWORK_ERROR synchronously, so no await is
        // needed and the server never receives an ad request.
        shadowOf(cm).setActiveNetworkInfo(null);
        AdServerRule.Listener listener = new AdServerRule.Listener();
        banner("banner_self", listener, 30000).loadAd();

        assertSame(TAdError.NETWORK_ERROR, listener.error);
        assertEquals(0, adServer.hits(AdServer.AD_PATH));
    }

    @Test
    public void answerLaterThanScheduleTimeGivesTimeOutAndIsDropped() throws Exception {
        // The server answers 1500 ms late, while the schedule time is 200 ms, so the timer fires
        // first.
        adServer.server().setDelay(1500);
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdBannerView view = banner("banner_self", listener, 200);
        view.loadAd();

        // Advancing the main looper by 250 ms passes the 200 ms schedule time, giving exactly one
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, listener.timeouts);

        // The late answer still gets drawn into the view, but it produces no loaded callback, no
        // second timeout and no impression.
        AdServerRule.await(() -> view.getChildCount() > 0 && ((ImageView) view.getChildAt(0)).getDrawable() != null);
        assertFalse(listener.loaded);
        assertEquals(1, listener.timeouts);
        assertEquals(0, adServer.hits(AdServer.IMP_PATH));

        // the next load's own error still reaches the caller
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The second load fails offline, and its error must still reach the listener even though
        // the first load timed out.
        shadowOf(cm).setActiveNetworkInfo(null);
        view.loadAd();
        assertSame(TAdError.NETWORK_ERROR, listener.error);
    }
}
