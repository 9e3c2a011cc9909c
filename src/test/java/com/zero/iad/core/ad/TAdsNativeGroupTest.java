/*
 * Covers TAdsNativeGroup, which loads a requested number of native ads and delivers them as a
 * list. registerView ties one chosen info to a view, and the impression it sends names that ad's
 * id. The second test lets one load time out against a delayed server, then checks that a
 * following offline load still reports its own error.
 */
package com.zero.iad.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TAdsNativeGroupTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    @Test
    public void groupOfThreeDeliversThreeAndRegisterViewSendsThatImpression() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerRule.Listener listener = new AdServerRule.Listener();
        // The last argument is the number of ads asked for, which matches the list size of three
        // asserted below.
        TAdsNativeGroup group = new TAdsNativeGroup(app, "group_self", 3);
        group.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        group.loadAd();

        AdServerRule.await(() -> listener.nativeInfos != null);
        assertEquals(3, listener.nativeInfos.size());
        TAdNativeInfo second = listener.nativeInfos.get(1);

        // The second info is registered rather than the first, so the impression query can be
        // checked against that specific ad's id.
        group.registerView(new FrameLayout(app), second);
        AdServerRule.await(() -> adServer.hits(AdServer.IMP_PATH) == 1);
        assertTrue(adServer.server().queries(AdServer.IMP_PATH).get(0).contains("ad=" + second.getAdId()));
    }

    @Test
    public void loadAfterATimedOutLoadStillReportsItsError() {
        Application app = RuntimeEnvironment.getApplication();
        // A 1500 ms server delay against a 200 ms schedule time makes the first load time out
        // after 250 ms of looper time.
        adServer.server().setDelay(1500);
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdsNativeGroup group = new TAdsNativeGroup(app, "group_self", 3);
        group.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).setScheduleTime(200).build());
        group.loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, listener.timeouts);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The offline second load must report NETWORK_ERROR even though the first load's answer is
        // still outstanding.
        group.loadAd();
        assertSame(TAdError.NETWORK_ERROR, listener.error);
        // drops the first load's late answer
        group.destroy();
    }
}
