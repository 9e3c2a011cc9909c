package com.android.core.stormui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.core.stormui.data.IntentData;
import com.android.core.stormui.data.StatusInfo;
import com.cyrenex.notes.MainActivity;
import com.zero.iad.core.AdServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StormxHttpTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    @Test
    public void startingMainActivityReportsOnceAndBroadcastsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        AdServerRule.await(() -> successBroadcasts(app) == 1);
        assertEquals(1, adServer.hits("/tad/v2/report"));
        Intent intent = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (IntentData.STORM_AD_REPORT_SUCCESS.equals(sent.getAction())) {
                intent = sent;
            }
        }
        StatusInfo info = (StatusInfo) intent.getSerializableExtra(IntentData.STORM_CONTENT_VALUES);
        assertEquals(app.getPackageName(), info.getPackageName());
    }

    private static int successBroadcasts(Application app) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (IntentData.STORM_AD_REPORT_SUCCESS.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }
}
