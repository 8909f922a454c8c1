/*
 * Under Robolectric, shows the prompt dialog in a bare fragment activity, idles the main looper so
 * the dialog's view exists, clicks its make button, and checks the activity that starts. The
 * started activity's data string must be the HTTPS download page.
 */
package com.syvero.house.publish.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

/** The overseas-house prompt's download button opens the app's download page. */
@RunWith(RobolectricTestRunner.class)
public class Dialog4WAKAPromptTest {

    @Test
    public void theDownloadButtonOpensTheDownloadPageOverHttps() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Dialog4WAKAPrompt dialog = new Dialog4WAKAPrompt();
        dialog.show(activity.getSupportFragmentManager(), "waka");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.text_button_make).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.waka.life/app/download", opened.getDataString());
    }
}
