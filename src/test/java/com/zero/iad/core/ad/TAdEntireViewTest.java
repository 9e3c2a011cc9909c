/*
 * Checks the full-screen TAdEntireView: the image goes in as child 0, a CountTimeView countdown as
 * child 1, and the listener's close callback fires only once the countdown has run out. The test
 * advances the main looper past the countdown, then loads again to confirm the first image is
 * released.
 */
package com.zero.iad.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.widget.CountTimeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TAdEntireViewTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    @Test
    public void splashShowsCountsDownAndReportsClosed() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdEntireView view = new TAdEntireView(RuntimeEnvironment.getApplication(), "splash_self", 720, 1280);
        view.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        // A three-second countdown, so idling 4 seconds below is enough for it to end and report
        // exactly one close.
        view.setShowSecondsTime(3);
        view.loadAd();

        AdServerRule.await(() -> listener.loaded && adServer.hits(AdServer.IMP_PATH) == 1);
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        CountTimeView countdown = (CountTimeView) view.getChildAt(1);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(0, listener.closes);

        // Before this idle no close had been reported, so the close comes from the countdown
        // expiring rather than from the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, listener.closes);

        // a second load releases the first ad
        ImageView first = (ImageView) view.getChildAt(0);
        // The same view is reloaded; the earlier ImageView losing its drawable shows that the
        // first ad was released.
        view.loadAd();
        AdServerRule.await(() -> listener.shows == 2);
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        assertNull(first.getDrawable());
    }
}
