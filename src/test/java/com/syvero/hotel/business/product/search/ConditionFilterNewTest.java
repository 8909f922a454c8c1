/*
 * Opens ConditionFilterNewActivity with only a city id and no filter models, and checks that it
 * finishes instead of crashing.
 */
package com.syvero.hotel.business.product.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter screen opened without its filter models closes quietly. */
@RunWith(RobolectricTestRunner.class)
public class ConditionFilterNewTest {

    @Test
    public void withoutFilterModelsTheScreenClosesWithoutACrash() {
        // Only extra_city_id is given. The filter models the screen expects are absent, which is
        // the case under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionFilterNewActivity.class)
                .putExtra("extra_city_id", 48);
        ConditionFilterNewActivity screen = Robolectric.buildActivity(ConditionFilterNewActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }
}
