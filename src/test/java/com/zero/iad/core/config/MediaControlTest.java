/*
 * Checks controls read from SharedPrefsUtil before a load: a comma-separated keyword list that
 * rejects native ads whose title matches, and an ad_flag value that ends a load before any request
 * is made. loadNativeWithKeywords stores the keywords, loads the self native placement and waits
 * for either outcome.
 */
package com.zero.iad.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.ad.TAdBannerView;
import com.zero.iad.core.ad.TAdNative;
import com.zero.iad.core.ad.request.TAdRequest;
import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.utils.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MediaControlTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedKeywordsMakeNativeTitleSensitive() throws Exception {
        // The stored entry differs from the title only in case and has a leading space, yet it
        // still ends the load in SENSITIVE_ERROR, so entries are matched after trimming and
        // without regard to case.
        AdServerRule.Listener listener = loadNativeWithKeywords("casino, Of Native_Self");
        assertSame(TAdError.SENSITIVE_ERROR, listener.error);
        assertNull(listener.nativeInfo);
    }

    @Test
    public void blankKeywordEntriesMatchNothing() throws Exception {
        // Empty and space-only entries between the commas must not match the title, so this load
        // ends without an error.
        assertNull(loadNativeWithKeywords("casino, ,").error);
    }

    private AdServerRule.Listener loadNativeWithKeywords(String keywords) throws Exception {
        // The keywords are stored before the TAdNative is created and loaded, so the check reads
        // this value.
        SharedPrefsUtil.getSharedPrefs().put("keywords", keywords);
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdNative ad = new TAdNative(app, "native_self");
        ad.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        ad.loadAd();
        // Waits for either outcome, since the sensitive case ends in an error and never in loaded.
        AdServerRule.await(() -> listener.loaded || listener.error != null);
        return listener;
    }

    @Test
    public void noFillFlagEndsLoadInAdmediaNoFill() {
        // With this stored flag, loadAd reports ADMEDIA_NO_FILL synchronously and never requests
        // an ad from the server.
        SharedPrefsUtil.getSharedPrefs().put("ad_flag", 2L);
        AdServerRule.Listener listener = new AdServerRule.Listener();
        TAdBannerView view = new TAdBannerView(app, "banner_self", 0);
        view.setAdRequest(new TAdRequest.TAdRequestBuild().setListener(listener).build());
        view.loadAd();

        assertSame(TAdError.ADMEDIA_NO_FILL, listener.error);
        assertEquals(0, adServer.hits(AdServer.AD_PATH));
    }
}
