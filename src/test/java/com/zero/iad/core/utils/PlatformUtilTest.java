/*
 * Tests two branches of PlatformUtil.openLandingUrl against Robolectric's DownloadManager. A url
 * ending in .apk becomes a download request for that same url. A url with the "predownload-"
 * prefix goes, without the prefix, to the callback given as the third argument; it adds no
 * download and starts no activity.
 */
package com.zero.iad.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {

    @Test
    public void apkLandingGoesToDownloadManagerAndPredownloadUrlToTheIntercept() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PlatformUtil.openLandingUrl(app, "http://127.0.0.1/app.apk", null, true);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // ShadowDownloadManager keeps every enqueued request in order, so one entry means the apk
        // url was queued once.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://127.0.0.1/app.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());

        List<String> intercepted = new ArrayList<>();
        // The method reference records each url that reaches the callback.
        PlatformUtil.openLandingUrl(app, "predownload-http://127.0.0.1/other.apk", intercepted::add, true);
        assertEquals("[http://127.0.0.1/other.apk]", intercepted.toString());
        // The count is still 1, so the intercepted url was not enqueued as well.
        assertEquals(1, downloads.getRequestCount());
        // Nothing was popped earlier, so null means neither call started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
