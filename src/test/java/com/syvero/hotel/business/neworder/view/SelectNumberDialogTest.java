package com.syvero.hotel.business.neworder.view;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The bottom wheel picker, shown with its rows by initData. */
@RunWith(RobolectricTestRunner.class)
public class SelectNumberDialogTest {

    /** Rebuilt by the system (a rotation) the picker has no rows, as initData is not called again: it closes. */
    @Test
    public void aPickerRebuiltAfterARotationCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SelectNumberDialog dialog = new SelectNumberDialog();
        dialog.initData(controller.get(), "取消", "入住人数", "确定", "people", Arrays.asList("1", "2", "3"), 1, true, null);
        dialog.show(controller.get().getSupportFragmentManager());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(SelectNumberDialog.class.getName()));
    }
}
