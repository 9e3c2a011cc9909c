/*
 * Runs the Audience Network formats through the SDK's own wrappers against the local server. A
 * banner's AdView becomes the TAdBannerView's first child, an interstitial opens
 * AudienceNetworkActivity, and a native ad delivers a TAdNativeInfo tagged AD_FAN. Each test
 * follows the same path: load, await the listener and the server hits, then click to check that
 * the click is reported to both.
 */
package com.zero.iad.core.platform.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.TAdInterstitial;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookPlatformTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A 30000 ms schedule time keeps the timeout from firing during these loads.
     */
    private TAdRequest request(AdServerRule.Listener listener) {
        return new TAdRequest.TAdRequestBuild().setListener(listener).setScheduleTime(30000).build();
    }

    @Test
    public void bannerIsAddedToTheBannerViewAndReportsLoadAndClick() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdBannerView view = new TAdBannerView(app, "fan_banner", 0);
        view.setAdRequest(request(listener));
        view.loadAd();

        // Because the banner comes from another network, it also hits the fill tracker.
        AdServerRule.await(() -> listener.loaded && adServer.hits(AdServer.FILL_PATH) == 1);
        ViewGroup adView = (ViewGroup) view.getChildAt(0);
        assertTrue(adView instanceof AdView);
        // The AdView must be filled with content, not merely added.
        assertTrue(adView.getChildCount() > 0);

        // A click on the AdView itself is reported both to the server and to the listener.
        adView.performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
    }

    @Test
    public void interstitialLoadsShowsAndReportsClickAndClose() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdInterstitial ad = new TAdInterstitial(app, "fan_interstitial");
        ad.setAdRequest(request(listener));
        ad.loadAd();

        // The interstitial is shown once loaded, and both the show callback and the impression are
        // awaited.
        AdServerRule.await(() -> listener.shows == 1 && adServer.hits(AdServer.IMP_PATH) == 1);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), shown.getComponent().getClassName());

        // In the activity built from the captured intent, child 1 of the root reports a click and
        // child 0 closes.
        AudienceNetworkActivity activity = Robolectric.buildActivity(AudienceNetworkActivity.class, shown).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
        root.getChildAt(0).performClick();
        assertEquals(1, listener.closes);
    }

    @Test
    public void nativeDeliversInfoAndRegisterViewReportsShowAndClick() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdNative ad = new TAdNative(app, "fan_native");
        ad.setAdRequest(request(listener));
        ad.loadAd();

        AdServerRule.await(() -> listener.nativeInfo != null);
        TAdNativeInfo info = listener.nativeInfo;
        assertEquals(AdSource.AD_FAN, info.getSource());
        assertEquals("Title of fan_native", info.getTitle());
        // Icon and image addresses are checked with contains, since they need only include the
        // server's paths.
        assertTrue(info.getIcon().getIconUrl().contains(AdServer.ICON_PATH));
        assertTrue(info.getImage().getUrl().contains(AdServer.IMAGE_PATH));

        FrameLayout root = new FrameLayout(app);
        root.addView(new TextView(app));
        // Registering the root sends the impression and counts one show.
        ad.registerView(root, info);
        AdServerRule.await(() -> adServer.hits(AdServer.IMP_PATH) == 1);
        assertEquals(1, listener.shows);
        // Here the click lands on the registered root itself, not on a child view.
        root.performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
    }
}
