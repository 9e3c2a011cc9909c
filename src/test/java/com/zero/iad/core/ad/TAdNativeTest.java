/*
 * Loads a self-served TAdNative and checks that the listener receives a TAdNativeInfo filled from
 * the server's answer. No impression is sent until registerView binds a view tree to that info.
 * After binding, a click on a child view is reported both to the server and to the listener.
 */
package com.zero.iad.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.constants.AdSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class TAdNativeTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    @Test
    public void selfNativeDeliversInfoAndRegisterViewSendsImpression() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdNative ad = new TAdNative(app, "native_self");
        ad.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        ad.loadAd();

        AdServerRule.await(() -> listener.nativeInfo != null);
        TAdNativeInfo info = listener.nativeInfo;
        // Title, description, icon and image all come from the server's answer for this placement.
        assertEquals(AdSource.AD_SELF, info.getSource());
        assertTrue(info.getTitle().endsWith("of native_self"));
        assertTrue(info.getDescription().startsWith("Text of"));
        assertTrue(info.getIcon().getIconUrl().endsWith(AdServer.ICON_PATH));
        assertTrue(info.getImage().getUrl().endsWith(AdServer.IMAGE_PATH));
        // Loading alone sends no impression; the impression depends on registerView.
        assertEquals(0, adServer.hits(AdServer.IMP_PATH));

        FrameLayout root = new FrameLayout(app);
        TextView title = new TextView(app);
        root.addView(title);
        // Registering the root is enough for the impression to be sent and for the listener to be
        // told the ad was shown.
        ad.registerView(root, info);
        AdServerRule.await(() -> adServer.hits(AdServer.IMP_PATH) == 1);
        assertEquals(1, listener.shows);

        // The click on a child of the registered root reaches the click path.
        title.performClick();
        AdServerRule.await(() -> adServer.hits(AdServer.CLICK_PATH) == 1);
        assertEquals(1, listener.clicks);
    }
}
