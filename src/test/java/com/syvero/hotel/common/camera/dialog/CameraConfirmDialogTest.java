/*
 * Builds the confirm dialog through its factory with a message, an OK label, no OK listener, a
 * cancel label and a cancel listener. It shows the dialog on a Robolectric activity, then checks
 * the cancel button's text and that clicking it runs the listener.
 */
package com.syvero.hotel.common.camera.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.syvero.tav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera screen's confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfirmDialogTest {

    /** Built with cancel text and a cancel listener, the dialog shows that text and a tap on it calls the listener. */
    @Test
    public void theCancelButtonShowsItsTextAndCallsItsListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals, yet it must record the click.
        final boolean[] cancelled = {false};
        CameraConfirmDialog dialog = CameraConfirmDialog.newInstance("message", "ok", null, "back",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelled[0] = true;
                    }
                });
        dialog.show(activity.getSupportFragmentManager());
        // Runs the queued main-looper work so the show transaction is carried out and the dialog's
        // view exists before getView() is read.
        shadowOf(Looper.getMainLooper()).idle();

        Button cancel = (Button) dialog.getView().findViewById(R.id.btn_cancel);
        assertEquals("back", cancel.getText().toString());
        cancel.performClick();
        assertTrue(cancelled[0]);
    }
}
