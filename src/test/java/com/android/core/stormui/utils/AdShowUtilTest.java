/*
 * Calls AdShowUtil.showAd with different type codes and placement ids against the local AdServer
 * and checks where each result appears. A result can be a floating window found through the shadow
 * WindowManager, a started activity read from the shadow application, or a WelcomeActivity tied to
 * the caller's callback. Server hit counts per path show which pictures, impressions and clicks
 * were requested. JUnit creates a new AdServerRule for each test.
 */
package com.android.core.stormui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.stormui.AppResources;
import com.android.core.stormui.RecordingCallback;
import com.android.core.stormui.activity.WelcomeActivity;
import com.android.core.stormui.data.AdStyle;
import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ui.activity.TAdActivity;
import com.zero.iad.core.ui.activity.TAdWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdShowUtilTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nativeTypeShowsWindowAndClickStopsIt() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        AdShowUtil util = new AdShowUtil();
        util.showAd(new AdStyle(), app, Configuration.ORIENTATION_PORTRAIT, "9013", "native_self", callback);

        AdServerRule.await(() -> callback.shows == 1);
        assertEquals(1, RecordingCallback.windows(app).size());
        View window = RecordingCallback.windows(app).get(0);
        TextView title = (TextView) window.findViewById(AppResources.Ids.ad_input_title);
        // The title must end with "of native_self", which ties the text on screen to the placement
        // id that was asked for.
        assertTrue(title.getText().toString().endsWith("of native_self"));
        ImageView image = (ImageView) window.findViewById(AppResources.Ids.ad_input_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // The image and the icon have each been fetched exactly once by the time the show is
        // reported.
        assertEquals(1, adServer.hits(AdServer.IMAGE_PATH));
        assertEquals(1, adServer.hits(AdServer.ICON_PATH));
        // The impression is awaited rather than asserted, because it may reach the server after
        // the show callback.
        AdServerRule.await(() -> adServer.hits(AdServer.IMP_PATH) == 1);

        // The click is also expected to stop the ad, so the window count must drop back to zero.
        window.findViewById(AppResources.Ids.ad_input_click).performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(TAdWebActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, RecordingCallback.windows(app).size());
    }

    @Test
    public void nativeTypeWithoutOverlayPermissionShowsNoWindowAndSendsNoImpression() throws Exception {
        // Sets the system-alert-window app op to ignored for this app's own uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        RecordingCallback callback = new RecordingCallback();
        new AdShowUtil().showAd(new AdStyle(), app, Configuration.ORIENTATION_PORTRAIT, "9013", "native_self", callback);

        // Waiting for both picture downloads shows the load ran to the end. The extra second then
        // gives a window, show or impression time to appear if one were coming.
        AdServerRule.await(() -> adServer.hits(AdServer.IMAGE_PATH) == 1 && adServer.hits(AdServer.ICON_PATH) == 1);
        long end = System.currentTimeMillis() + 1000;
        // Here await works as a one-second pause, because its condition turns true only once the
        // clock passes end.
        AdServerRule.await(() -> System.currentTimeMillis() > end);
        assertEquals(0, RecordingCallback.windows(app).size());
        assertEquals(0, callback.shows);
        assertEquals(0, adServer.hits(AdServer.IMP_PATH));
    }

    @Test
    public void bannerTypeShowsOnlyInLandscape() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        AdShowUtil util = new AdShowUtil();
        // The first call, in portrait and with a null style, must add no window. The same util is
        // then asked again in landscape.
        util.showAd(null, app, Configuration.ORIENTATION_PORTRAIT, "9901", "banner_self", callback);
        assertEquals(0, RecordingCallback.windows(app).size());

        util.showAd(null, app, Configuration.ORIENTATION_LANDSCAPE, "9901", "banner_self", callback);
        AdServerRule.await(() -> callback.shows == 1);
        View window = RecordingCallback.windows(app).get(0);
        TAdBannerView banner = (TAdBannerView) window.findViewById(AppResources.Ids.banner_view);
        assertTrue(banner.getChildCount() > 0);

        // stopAdShow on the same util must remove the window it added.
        util.stopAdShow();
        assertEquals(0, RecordingCallback.windows(app).size());
    }

    @Test
    public void interstitialTypeShowsTAdActivity() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        new AdShowUtil().showAd(null, app, Configuration.ORIENTATION_PORTRAIT, "9903", "interstitial_self", callback);

        // peek leaves the intent in the queue so that getNextStartedActivity can take it next.
        AdServerRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TAdActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashTypeShowsForHeldCallbackOnly() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AdShowUtil().showAd(null, host, Configuration.ORIENTATION_PORTRAIT, "9051", "splash_self", callback);
        // Robolectric does not launch started activities, so the test builds WelcomeActivity
        // itself from the recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());

        WelcomeActivity other = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(intent).putExtra("listener_id", callback.hashCode() + 1)).create().get();
        assertTrue(other.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        AdServerRule.await(() -> callback.shows == 1);
        assertTrue(!welcome.isFinishing());

        // After clearCallback no callback is held, so even the original intent makes the activity
        // finish.
        AdCallbackHolder.getInstance().clearCallback();
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class, intent).create().get().isFinishing());
    }
}
