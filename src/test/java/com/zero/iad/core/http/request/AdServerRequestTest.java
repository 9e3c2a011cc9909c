/*
 * Checks that the server's answer for a placement is kept in CacheStorage under the placement id
 * and reused. A second load shortly after the first is served from the store without a new ad
 * request, and its impression carries cache_num=1. It also checks that a stored answer that is not
 * JSON ends the load in the listener's error, for both a banner and a splash placement.
 */
package com.zero.iad.core.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.TAdEntireView;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.utils.cache.CacheStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdServerRequestTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    /**
     * Every load uses the same cached banner placement, so the second call can find the first
     * call's stored answer.
     */
    private AdServerRule.Listener load(Application app) {
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdBannerView view = new TAdBannerView(app, "banner_cached", 0);
        view.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        view.loadAd();
        return listener;
    }

    @Test
    public void secondLoadWithinCacheTimeIsServedFromStoreWithCacheNum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerRule.Listener first = load(app);
        // Waits until the answer is stored as well as shown, so the second load cannot run before
        // the store is filled.
        AdServerRule.await(() -> first.loaded && adServer.hits(AdServer.IMP_PATH) == 1
                && !CacheStorage.getInstance().getString("banner_cached").isEmpty());
        // A fresh answer's impression carries no cache_num.
        assertFalse(adServer.server().queries(AdServer.IMP_PATH).get(0).contains("cache_num"));

        AdServerRule.Listener second = load(app);
        AdServerRule.await(() -> second.loaded && adServer.hits(AdServer.IMP_PATH) == 2);
        // A single ad request in total shows that the second load was served from the store, and
        // its impression ends with cache_num=1.
        assertEquals(1, adServer.hits(AdServer.AD_PATH));
        assertTrue(adServer.server().queries(AdServer.IMP_PATH).get(1).endsWith("&cache_num=1"));
    }

    @Test
    public void storedResponseThatIsNoJsonEndsInOnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerRule.Listener first = load(app);
        AdServerRule.await(() -> first.loaded && !CacheStorage.getInstance().getString("banner_cached").isEmpty());
        // a fresh banner answer is read from the store; a splash's stored answer is handed over first
        CacheStorage.getInstance().putString("banner_cached", "<html>");
        // Both stored answers are replaced with text that is not JSON.
        CacheStorage.getInstance().putString("splash_cached", "<html>");

        AdServerRule.Listener banner = load(app);
        AdServerRule.Listener splash = new AdServerRule.Listener();
        TAdEntireView view = new TAdEntireView(app, "splash_cached", 720, 1280);
        view.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(splash).build());
        view.loadAd();
        // Both loads must end in an error; the banner must never report loaded from the corrupted
        // answer.
        AdServerRule.await(() -> banner.error != null && splash.error != null);
        assertFalse(banner.loaded);
    }
}
