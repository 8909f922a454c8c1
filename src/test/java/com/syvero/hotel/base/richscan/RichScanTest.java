/*
 * Covers the QR scan screen in two roles and the date label of the scan history. From settings,
 * with camera permission granted, the scan screen is started for a result; the test feeds a
 * decoded string to its callback, checks the string comes back unchanged, and passes it to
 * settings, which shows a completion toast. Opened with no caller, a string that is not a link
 * leads to the invalid-code screen. historyTime binds one history item through the adapter and
 * returns the time text it shows.
 */
package com.syvero.hotel.base.richscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DateUtils2;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.hotel.model.RichScanHistoryModel;
import com.syvero.project.R;
import com.syvero.project.utils.richscan.RichScanHistoryAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scan screen the settings open hands the decoded text back; opened plainly, a bad code is refused. */
@RunWith(RobolectricTestRunner.class)
public class RichScanTest {

    @Test
    public void theSettingsScanGetsTheDecodedTokenBack() {
        // With the permission already granted, requestPermissions goes straight on to start the
        // scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.requestPermissions();
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RichScanActivity.class.getName(), started.getComponent().getClassName());

        RichScanActivity scan = Robolectric.buildActivity(RichScanActivity.class, started).setup().get();
        // Marks settings as the caller, which the scan screen needs to answer with a result
        // instead of handling the text itself.
        shadowOf(scan).setCallingActivity(settings.getComponentName());
        // The camera is a device: the test hands the decoded text over as the capture fragment would.
        scan.analyzeCallback.onResult(null, "{\"content\":{\"type\":1,\"token\":\"t-1\"}}");
        // The screen finishes as soon as it has the text and answers RESULT_OK with the raw string
        // under "scanResult".
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("{\"content\":{\"type\":1,\"token\":\"t-1\"}}", result.getStringExtra("scanResult"));

        // The debug token then goes up with the app's package versions, which the framework keeps.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The holder is reset in finally so the context does not stay set for other tests.
        try {
            shadowOf(settings).receiveResult(started, Activity.RESULT_OK, result);
            // The toast is shown from work posted to the main looper, so the looper is idled
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("扫描数据完成", ShadowToast.getTextOfLatestToast());
        } finally {
            FoundationContextHolder.setContext(null);
        }
    }

    @Test
    public void aPlainScanOfSomethingNotALinkShowsTheInvalidPage() {
        // Built with no intent and no calling activity, so the decoded text is handled by the
        // screen itself.
        RichScanActivity scan = Robolectric.buildActivity(RichScanActivity.class).setup().get();
        // "not a link" is plain text, so the invalid page opens with the title "二维码无效".
        scan.analyzeCallback.onResult(null, "not a link");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RichScanInvalidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("二维码无效", next.getStringExtra("title"));
    }

    /** The history labels a code scanned today "今天" and shows an earlier one with its date. */
    @Test
    public void theHistoryLabelsOnlyTodaysScansAsToday() {
        // Today's date in the same "yyyy年MM月dd日" pattern the history times use, so the first case
        // always falls on the day the test runs.
        String today = DateUtils2.format(new Date(), "yyyy年MM月dd日");
        // Today at 09:15 shows as "今天 09:15": the date is replaced by the label and the time kept.
        assertEquals("今天 09:15", historyTime(today + " 09:15"));
        // An earlier date loses its year: "2020年01月02日 10:30" shows as "01月02日 10:30".
        assertEquals("01月02日 10:30", historyTime("2020年01月02日 10:30"));
    }

    /**
     * Builds an adapter holding one item, creates a holder for view type 0, binds position 0 and
     * returns the text of its time view.
     */
    private static String historyTime(String time) {
        RichScanHistoryModel item = new RichScanHistoryModel();
        item.setUrl("https://example.com");
        item.setTime(time);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // List.of is unmodifiable, so the item is handed over in an ArrayList.
        RichScanHistoryAdapter adapter = new RichScanHistoryAdapter(activity, new ArrayList<>(List.of(item)));
        RichScanHistoryAdapter.HistoryViewHolder holder = adapter.createHolder(new FrameLayout(activity), 0);
        adapter.bindHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.richscan_history_item_time_tv)).getText().toString();
    }
}
