/*
 * Opens the guest count picker for a house that takes no children, with two children already
 * chosen, confirms, and checks that the returned count info has no children or ages left.
 */
package com.syvero.hotel.business.product.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.hotel.R;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guest count picker returns as many child ages as children. */
@RunWith(RobolectricTestRunner.class)
public class PeopleCheckTest {

    @Test
    public void aHouseWithoutChildrenReturnsNoChildAges() {
        OverseasCheckInPeopleInfo info = new OverseasCheckInPeopleInfo();
        info.adultCount = 2;
        info.childCount = 2;
        info.childAges.addAll(Arrays.asList(3, 5));
        // acceptChildren false is the case under test, while the incoming info still says two
        // children aged 3 and 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleCheckActivity.class)
                .putExtra("extra_check_in_people_count_info", info)
                .putExtra("maxCount", 4)
                .putExtra("acceptChildren", false);
        PeopleCheckActivity screen = Robolectric.buildActivity(PeopleCheckActivity.class, intent).setup().get();
        screen.findViewById(R.id.sureButton).performClick();

        // The result comes back under the same serializable extra the picker was started with.
        OverseasCheckInPeopleInfo result = (OverseasCheckInPeopleInfo) shadowOf(screen).getResultIntent()
                .getSerializableExtra("extra_check_in_people_count_info");
        assertEquals(0, result.childCount);
        // An empty ArrayList equals Collections.emptyList() under List.equals, so any empty list
        // passes.
        assertEquals(Collections.emptyList(), result.childAges);
    }
}
