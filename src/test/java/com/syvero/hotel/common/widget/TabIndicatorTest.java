/*
 * Adds two TextViews to a TabIndicator through plain addView, registers a listener that records
 * positions, and clicks the second tab and then the first.
 */
package com.syvero.hotel.common.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A click on a tab reports the tab's position in the row. */
@RunWith(RobolectricTestRunner.class)
public class TabIndicatorTest {

    @Test
    public void aClickedTabAppendedLikeInflatedOnesReportsItsPosition() {
        TabIndicator tabs = new TabIndicator(RuntimeEnvironment.getApplication());
        TextView first = new TextView(RuntimeEnvironment.getApplication());
        TextView second = new TextView(RuntimeEnvironment.getApplication());
        tabs.addView(first); // appended with index -1, as layout inflation does
        tabs.addView(second);
        List<Integer> positions = new ArrayList<>();
        tabs.setOnTabChangedListener((view, position) -> positions.add(position));

        second.performClick();
        first.performClick();

        // The list follows the click order, so each click must report the tab's real index in the
        // row: 1 for the second tab and 0 for the first.
        assertEquals("[1, 0]", positions.toString());
    }
}
