/*
 * Builds a holiday popup model whose two buttons are parsed from JSON by Gson, shows a
 * HouseStateCloseDialog with a listener that counts right-button callbacks, and checks that one
 * click on the right view gives exactly one callback. The main looper is idled after the show and
 * after the click, so the fragment transaction and the click handling both finish before the
 * assertion.
 */
package com.syvero.publishhouse.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.CalendarHolidayPopVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The holiday close-house dialog of the price calendar. */
@RunWith(RobolectricTestRunner.class)
public class HouseStateCloseDialogTest {

    /** A tap on the right button reports onRightClick once. */
    @Test
    public void theRightButtonReportsOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarHolidayPopVo.HolidayPopupVo popup = new CalendarHolidayPopVo.HolidayPopupVo();
        popup.title = "节日";
        popup.richText = "关房";
        // One JSON template serves both buttons: String.format fills %s, so the left button reads
        // "关房" and the right "取消", with the same background and border.
        String button = "{\"text\":\"%s\",\"background\":{\"color\":\"#FFFFFF\"},\"border\":{\"width\":1,\"color\":\"#333333\"}}";
        popup.leftButton = new Gson().fromJson(String.format(button, "关房"), ButtonVo.class);
        popup.rightButton = new Gson().fromJson(String.format(button, "取消"), ButtonVo.class);
        // A one-element array lets the anonymous listener change the count, because a captured
        // local has to be effectively final.
        int[] rightClicks = {0};
        HouseStateCloseDialog dialog = new HouseStateCloseDialog();
        dialog.setData(popup, new HouseStateCloseDialog.CloseListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                rightClicks[0]++;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "houseclosedialog");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.publish_pop_base_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rightClicks[0]);
    }
}
