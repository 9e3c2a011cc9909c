/*
 * Checks that building MainActivity sends one report to the local AdServer and broadcasts it with
 * the STORM_AD_REPORT_SUCCESS action. The test waits on the broadcast count, then compares package
 * name, event type and time between the server's copy and the StatusInfo in the broadcast.
 */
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StormxHttpTest {

    @Rule
    public AdServerRule adServer = new AdServerRule();

    @Test
    public void startingMainActivityReportsToTheServerAndBroadcastsTheReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        AdServerRule.await(() -> successBroadcasts(app) == 1);
        List<StatusInfo> reports = adServer.server().reports();
        assertEquals(1, reports.size());
        assertEquals(app.getPackageName(), reports.get(0).getPackageName());
        assertEquals(IntentData.REPORT_TYPE_AD_EVENT, reports.get(0).getEventType());
        Intent intent = null;
        // The loop keeps the last matching intent, and successBroadcasts has already shown there
        // was exactly one.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (IntentData.STORM_AD_REPORT_SUCCESS.equals(sent.getAction())) {
                intent = sent;
            }
        }
        // The report arrives as a Serializable StatusInfo under STORM_CONTENT_VALUES. Matching
        // time fields show the broadcast carries the same report the server received.
        StatusInfo info = (StatusInfo) intent.getSerializableExtra(IntentData.STORM_CONTENT_VALUES);
        assertEquals(reports.get(0).getPackageName(), info.getPackageName());
        assertEquals(reports.get(0).getEventType(), info.getEventType());
        assertEquals(reports.get(0).getTime(), info.getTime());
    }

    /**
     * Counts every broadcast the shadow application recorded with the success action and ignores
     * all other actions.
     */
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
