/*
 * Tests two stormui helpers. NetworkTypeUtil is given shadow network states and must name each
 * one. IconPictureDownload fetches an icon and a picture from the local AdServer and must call
 * onSucceed once with both drawables, or onFailed once if either download fails. The last round
 * checks that one downloader reused across rounds starts each round afresh.
 */
package com.android.core.stormui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.core.stormui.image.IconPictureDownload;
import com.android.core.stormui.image.PictureDownloadUtil;
import com.zero.iad.core.AdServerRule;
import com.zero.iad.core.bean.TAdNativeInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class StormHelpersTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkTypeUtilNamesTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // getNetworkType takes no context, yet it must follow each change made to the Robolectric
        // application's shadow ConnectivityManager.
        assertEquals("wifi", NetworkTypeUtil.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // For a mobile network the subtype decides the name, and LTE gives "4G".
        assertEquals("4G", NetworkTypeUtil.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the name is "no".
        assertEquals("no", NetworkTypeUtil.getNetworkType());
    }

    @Test
    public void iconPictureDownloadWaitsForBothAndFailsWhenOneFails() throws Exception {
        String base = "http://127.0.0.1:" + adServer.server().port();
        final Drawable[] got = new Drawable[2];
        // calls[0] counts successes and calls[1] failures. Arrays let the anonymous callback
        // change them.
        final int[] calls = new int[2];
        PictureDownloadUtil.DrawbleDownloadCallBack callBack = new PictureDownloadUtil.DrawbleDownloadCallBack() {
            @Override
            public void onSucceed(Drawable icon, Drawable drawable) {
                calls[0]++;
                got[0] = icon;
                got[1] = drawable;
            }

            @Override
            public void onFailed() {
                calls[1]++;
            }
        };

        new IconPictureDownload().downLoadImage(nativeInfo(base + AdServer.ICON_PATH, base + AdServer.IMAGE_PATH), callBack);
        AdServerRule.await(() -> calls[0] == 1);
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertNotNull(got[0]);
        assertNotNull(got[1]);

        // Nothing is expected to answer on port 1 of the loopback address. The picture therefore
        // fails while the icon succeeds, and the pair must give one failure and no second success.
        new IconPictureDownload().downLoadImage(nativeInfo(base + AdServer.ICON_PATH, "http://127.0.0.1:1/image.png"), callBack);
        AdServerRule.await(() -> calls[1] == 1);
        assertEquals(1, calls[0]);

        // A round whose picture never calls back leaves no count behind for the next round.
        IconPictureDownload reused = new IconPictureDownload();
        Drawable stale = got[0];
        // Neither url is set here, and the icon is handed the earlier drawable directly.
        TAdNativeInfo iconOnly = nativeInfo(null, null);
        iconOnly.getIcon().setIconDrawable(stale);
        reused.downLoadImage(iconOnly, callBack);
        reused.downLoadImage(nativeInfo(base + AdServer.ICON_PATH, base + AdServer.IMAGE_PATH), callBack);
        AdServerRule.await(() -> calls[0] == 2);
        // A new drawable in got[0] shows the second round reported freshly downloaded pictures and
        // did not finish early with the stale icon.
        assertNotSame(stale, got[0]);
        assertNotNull(got[1]);
    }

    /**
     * Builds a native info whose icon and image hold only urls, and a null url stays null.
     */
    private static TAdNativeInfo nativeInfo(String iconUrl, String imageUrl) {
        TAdNativeInfo info = new TAdNativeInfo();
        TAdNativeInfo.Icon icon = new TAdNativeInfo.Icon();
        icon.setIconUrl(iconUrl);
        info.setIcon(icon);
        TAdNativeInfo.Image image = new TAdNativeInfo.Image();
        image.setUrl(imageUrl);
        info.setImage(image);
        return info;
    }
}
