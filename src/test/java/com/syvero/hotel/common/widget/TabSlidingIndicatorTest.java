/*
 * Sets two titles and then three on one indicator, clicks the child at index 1 of its tab
 * container, and checks the single reported position.
 */
package com.syvero.hotel.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Titles set again replace the tabs: a click reports the new tab's position. */
@RunWith(RobolectricTestRunner.class)
public class TabSlidingIndicatorTest {

    @Test
    public void aClickAfterTheTitlesAreReplacedReportsTheNewTabsPosition() {
        TabSlidingIndicator indicator = new TabSlidingIndicator(RuntimeEnvironment.getApplication());
        List<Integer> positions = new ArrayList<>();
        // The listener is set before either title call, so it must still reach the tabs built by
        // the second call.
        indicator.setOnTabClickListener((position, v) -> positions.add(position));
        indicator.setTitleText(Arrays.asList("all", "photos"));
        indicator.setTitleText(Arrays.asList("all", "good", "photos"));

        ViewGroup container = indicator.findViewById(R.id.tabContainer);
        container.getChildAt(1).performClick();

        // Exactly one report of position 1, the "good" tab among the new titles, shows the click
        // reached the rebuilt row.
        assertEquals("[1]", positions.toString());
    }
}
