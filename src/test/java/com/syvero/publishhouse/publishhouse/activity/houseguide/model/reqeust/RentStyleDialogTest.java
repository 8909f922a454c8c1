/*
 * Checks in Robolectric that a RentStyleDialog shown in a bare FragmentActivity is attached, then
 * detached after its close button is clicked.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide.model.reqeust;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.syvero.publishhouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RentStyleDialogTest {

    /** The shown dialog closes on its close button. */
    @Test
    public void theShownDialogClosesOnItsCloseButton() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RentStyleDialog dialog = new RentStyleDialog();
        dialog.show(host.getSupportFragmentManager());
        // The show transaction commits on the main looper, so idling it first is what makes
        // isAdded true here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.alert_btn_close).performClick();
        // The dismissal also runs through the looper and is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
