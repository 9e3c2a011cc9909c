/*
 * Runs the AdMob-backed formats against the local server: an interstitial shown in the library's
 * AdActivity, an app-install native placed into its own NativeAppInstallAdView, and AdmobNativeAd
 * built directly through nativeAd(). With a comma-separated id list and a wait time, the second
 * id's ad is held back until the wait ends. The last tests check keyword rejection and an empty ad
 * unit id.
 */
package com.zero.iad.core.platform.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.TAdInterstitial;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.AdItem;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;
import com.zero.iad.core.utils.SharedPrefsUtil;
import com.zero.iad.core.widget.TAdNativeClean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdmobPlatformTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A 30000 ms schedule time keeps the timeout from firing while the library answers.
     */
    private TAdRequest request(AdServerRule.Listener listener) {
        return new TAdRequest.TAdRequestBuild().setListener(listener).setScheduleTime(30000).build();
    }

    @Test
    public void interstitialLoadsShowsAndReportsClickAndClose() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdInterstitial ad = new TAdInterstitial(app, "admob_interstitial");
        ad.setAdRequest(request(listener));
        ad.loadAd();

        // The interstitial is shown straight after loading, so the started AdActivity is taken
        // from the shadow application.
        AdServerRule.await(() -> listener.shows == 1 && adServer.hits(AdServer.IMP_PATH) == 1);
        assertTrue(listener.loaded);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());

        // Building the activity from the captured intent creates its views; in this layout child 1
        // of the root reports a click and child 0 closes.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
        root.getChildAt(0).performClick();
        assertEquals(1, listener.closes);
    }

    @Test
    public void installAdGoesIntoItsNativeViewAndReportsShowAndClick() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdNative ad = new TAdNative(app, "admob_native");
        ad.setAdRequest(request(listener));
        ad.loadAd();

        // Ads from other networks also hit the fill tracker, so that hit is awaited together with
        // the info.
        AdServerRule.await(() -> listener.nativeInfo != null && adServer.hits(AdServer.FILL_PATH) == 1);
        TAdNativeInfo info = listener.nativeInfo;
        assertEquals(AdSource.AD_ADMOB_APP_INSTALL, info.getSource());
        assertEquals("Title of admob_native", info.getTitle());
        assertTrue(info.getIcon().getIconDrawable() != null && info.getImage().getDrawable() != null);

        LinearLayout layout = new LinearLayout(app);
        TextView title = new TextView(app);
        layout.addView(title);
        TAdNativeClean clean = new TAdNativeClean(app);
        // addNativeAdView wraps the caller's layout inside a NativeAppInstallAdView, keeping the
        // layout as its first child.
        clean.addNativeAdView(layout, info);
        clean.setHeadlineView(title);
        assertTrue(clean.getChildAt(0) instanceof NativeAppInstallAdView);
        assertSame(layout, ((ViewGroup) clean.getChildAt(0)).getChildAt(0));

        // Registering the wrapper sends the impression, and a click on the headline view set above
        // reports a click.
        ad.registerView(clean, info);
        AdServerRule.await(() -> adServer.hits(AdServer.IMP_PATH) == 1);
        assertEquals(1, listener.shows);
        title.performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
    }

    /**
     * Builds AdmobNativeAd directly from an AdItem rather than through TAdNative, so the
     * comma-separated id list and the wait time of 2 are set by hand.
     */
    private AdmobNativeAd nativeAd(String ids, AdServerRule.Listener listener) {
        AdItem item = new AdItem();
        item.setAdSource(AdSource.AD_ADMOB);
        item.setAdmob_type(3);
        item.setWaitTime(2);
        AdmobNativeAd ad = new AdmobNativeAd();
        ad.bindAdItem(item);
        ad.setPlacementId(ids);
        ad.setAdListener(listener);
        return ad;
    }

    @Test
    public void firstIdIsTakenAtOnceAnotherOnlyAfterTheWaitTime() throws Exception {
        AdServerRule.Listener later = new AdServerRule.Listener();
        nativeAd(",admob_second", later).loadAd();
        // the first (empty) id fails, the second one's ad waits for it
        AdServerRule.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        assertNull(later.nativeInfo);
        assertNull(later.error);
        // Idling the 2 seconds of wait time releases the held ad to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Title of admob_second", later.nativeInfo.getTitle());

        AdServerRule.Listener first = new AdServerRule.Listener();
        // When the first id succeeds, its ad is delivered without any idling.
        nativeAd("admob_first,admob_second", first).loadAd();
        AdServerRule.await(() -> first.nativeInfo != null);
        assertEquals("Title of admob_first", first.nativeInfo.getTitle());
    }

    @Test
    public void aSecondLoadCountsOnlyItsOwnFailures() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        AdmobNativeAd ad = nativeAd(",admob_second", listener);
        for (int load = 0; load < 2; load++) {
            // Cleared on each pass so the assertion sees only this load's delivery.
            listener.nativeInfo = null;
            ad.loadAd();
            AdServerRule.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The second pass must wait and deliver exactly like the first, with no error, so the
            // first pass's failed id must not count toward it.
            assertEquals("Title of admob_second", listener.nativeInfo.getTitle());
            assertNull(listener.error);
        }
    }

    @Test
    public void destroyWhileTheWaitRunsDeliversNothing() throws Exception {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        AdmobNativeAd ad = nativeAd(",admob_second", listener);
        ad.loadAd();
        AdServerRule.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        // Destroying while the wait runs means the held ad is never delivered, even after the full
        // wait passes.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(listener.nativeInfo);
    }

    @Test
    public void sensitiveInstallAdEndsInSensitiveError() throws Exception {
        // The lower-case keyword matches the title "Title of admob_risky", so this ad is rejected.
        SharedPrefsUtil.getSharedPrefs().put("keywords", "title of admob_risky");
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdNative ad = new TAdNative(app, "admob_risky");
        ad.setAdRequest(request(listener));
        ad.loadAd();

        AdServerRule.await(() -> listener.error != null);
        assertSame(TAdError.SENSITIVE_ERROR, listener.error);
        assertNull(listener.nativeInfo);
    }

    @Test
    public void emptyAdUnitIdEndsInInvalidRequest() throws Exception {
        AdItem item = new AdItem();
        item.setAdSource(AdSource.AD_ADMOB);
        AdServerRule.Listener listener = new AdServerRule.Listener();
        AdmobBannerAd banner = new AdmobBannerAd();
        banner.bindAdItem(item);
        banner.setPlacementId("");
        banner.setAdListener(listener);
        // The view is requested before loadAd; with an empty placement id the load ends
        // asynchronously in ERROR_CODE_INVALID_REQUEST.
        banner.getAdView(app);
        banner.loadAd();

        AdServerRule.await(() -> listener.error != null);
        assertSame(TAdError.ERROR_CODE_INVALID_REQUEST, listener.error);
        assertTrue(!listener.loaded);
    }
}
