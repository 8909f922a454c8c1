package com.syvero.libs.tracker;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.libs.tracker.bean.CParam;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device facts sent with cached tracker logs. */
@RunWith(RobolectricTestRunner.class)
public class TJTrackerTest {

    @Test
    public void logsUploadedAfterUpdateCParamCarryTheNewParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("tracker_data_cache", Context.MODE_PRIVATE).edit()
                .putStringSet("tracker_data", Collections.singleton("{\"event\":\"page\"}")).commit();
        TJTracker tracker = TJTracker.with(); // the one the app builds at start
        tracker.updateCParam(new CParam("new-device", "m", "c", "14", "1.0", "b", 1, "1"));

        tracker.uploadAllData();
        // the log address is not reachable here, so the sent payload lands in the retry store
        SharedPreferences failed = app.getSharedPreferences("tracker_failure_data_name", Context.MODE_PRIVATE);
        waitUntil(() -> !failed.getStringSet("tracker_failure_data", Collections.emptySet()).isEmpty());
        Set<String> sent = failed.getStringSet("tracker_failure_data", Collections.emptySet());
        assertTrue(sent.toString(), sent.iterator().next().contains("\"uid\":\"new-device\""));
    }
}
