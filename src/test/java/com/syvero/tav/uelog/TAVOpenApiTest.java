/*
 * Checks that exposure payloads reach the UE log file only outside visit mode, with one JSON line
 * per exposure. Each test first clears the log's static instance so it binds to that test's app
 * files dir. Afterwards it restores visit mode, so later tests start in the default state. The
 * test lays out a real view tree, sets a payload in visit mode, then sets a custom key and payload
 * outside it and runs an exposure check over the root.
 */
package com.syvero.tav.uelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.tav.TAV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** An exposure payload is written to the UE log once, when its view is on screen, and never in visit mode. */
@RunWith(RobolectricTestRunner.class)
public class TAVOpenApiTest {

    @Before
    public void freshLog() throws Exception {
        // the log keeps the files dir of the first app it saw; each test has its own
        Field instance = TAVLog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes the next log call build a new instance for this test's
        // application.
        instance.set(null, null);
    }

    @After
    public void backToVisitMode() {
        // Visit mode is static state on TAV, so it is reset even when an assertion fails.
        TAV.setVisitMode(true);
    }

    @Test
    public void exposureIsRecordedOnceWhenShownAndNotInVisitMode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View card = new View(activity);
        root.addView(card, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Running the queued main-looper work lays out the 100×100 card so it counts as shown.
        shadowOf(Looper.getMainLooper()).idle();
        File log = new File(activity.getFilesDir(), "tav/uelog.txt");

        TAV.setVisitMode(true);
        TAVOpenApi.setExposureText(card, new JSONObject().put("houseId", 1));
        // In visit mode nothing is written, so the file is never even created.
        assertFalse(log.exists());

        TAV.setVisitMode(false);
        TAVOpenApi.setCustomKey(card, "card-1");
        TAVOpenApi.setExposureText(card, new JSONObject().put("houseId", 7));
        TAVOpenApi.checkExposures(root);

        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        JSONObject line = new JSONObject(lines.get(0));
        assertEquals("exposure", line.getString("type"));
        // The page field is the activity's simple class name, here plain "Activity".
        assertEquals("Activity", line.getString("page"));
        assertEquals(7, line.getJSONObject("data").getInt("houseId"));
        assertEquals("card-1", line.getJSONObject("data").getString("customKey"));
    }
}
