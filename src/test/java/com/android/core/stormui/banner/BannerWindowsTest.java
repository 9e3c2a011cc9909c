/*
 * Checks the three banner window kinds against the local AdServer. Each kind, shown in turn with
 * its own callback, must put exactly one visible window on screen whose banner container has
 * content, and destroyAd must remove that window. A second test checks that SelfBannerAd's close
 * button removes its window.
 */
package com.android.core.stormui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.android.core.stormui.AppResources;
import com.android.core.stormui.RecordingCallback;
import com.android.core.stormui.native_ad.window.BaseBannerAd;
import com.zero.iad.core.AdServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerWindowsTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachBannerWindowShowsItsBannerAndDestroyRemovesIt() throws Exception {
        BaseBannerAd[] ads = {new DownwardBannerAd(app), new UpwardBannerAd(app), new SelfBannerAd(app)};
        // Lines up with ads by index: the first two kinds share banner_view, while SelfBannerAd
        // puts its content in self_banner_tv.
        int[] bannerIds = {AppResources.Ids.banner_view, AppResources.Ids.banner_view, AppResources.Ids.self_banner_tv};
        for (int i = 0; i < ads.length; i++) {
            final RecordingCallback callback = new RecordingCallback();
            ads[i].setListener(callback);
            ads[i].showAd("banner_self_" + i, "901", -1);

            AdServerRule.await(() -> callback.shows == 1);
            // Exactly one window also shows that the previous round's destroyAd left nothing
            // behind.
            assertEquals(1, RecordingCallback.windows(app).size());
            View window = RecordingCallback.windows(app).get(0);
            assertEquals(View.VISIBLE, window.getVisibility());
            assertTrue(((ViewGroup) window.findViewById(bannerIds[i])).getChildCount() > 0);
            if (ads[i] instanceof UpwardBannerAd) {
                View parent = window.findViewById(AppResources.Ids.banner_parent_ll);
                // Only the upward kind is expected to paint banner_parent_ll opaque black,
                // 0xFF000000 in ARGB.
                assertEquals(0xFF000000, ((ColorDrawable) parent.getBackground()).getColor());
            }

            ads[i].destroyAd();
            assertEquals(0, RecordingCallback.windows(app).size());
        }
    }

    @Test
    public void selfBannerCloseButtonRemovesWindow() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        SelfBannerAd ad = new SelfBannerAd(app);
        ad.setListener(callback);
        ad.showAd("banner_self_close", "9901", -1);
        // The window is read straight after showAd without waiting for a show callback, so showAd
        // must add it synchronously or get(0) throws.
        View window = RecordingCallback.windows(app).get(0);

        window.findViewById(AppResources.Ids.self_banner_close).performClick();
        assertEquals(0, RecordingCallback.windows(app).size());
    }
}
