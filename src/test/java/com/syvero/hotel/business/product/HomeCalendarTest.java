/*
 * Opens the home calendar with the from-menu extra set and checks that its calendar view has taken
 * menu mode.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The home calendar (HomeCalendarActivity) as the home search menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarTest {

    @Test
    public void openedFromTheMenuTheCalendarIsInMenuMode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCalendarActivity.class)
                .putExtra(HomeCalendarActivity.HOME_CALENDAR_FROM_MENU, true);
        HomeCalendarActivity screen = Robolectric.buildActivity(HomeCalendarActivity.class, intent).setup().get();
        // The mode is read straight from the calendar view's fromMenu field through
        // ReflectionHelpers, so renaming that field breaks the test.
        assertTrue(ReflectionHelpers.<Boolean>getField(screen.findViewById(R.id.calendar_view), "fromMenu"));
    }
}
