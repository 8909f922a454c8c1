/*
 * Builds a TableLinearLayout with one attribute set to 40dp, adds a single 300 by 50 child, and
 * lays it out in 300 by 100. It then draws it on a Canvas that records the x range of every
 * drawLine call. The test passes if one recorded line runs from 12dp to 300 minus 12dp.
 */
package com.syvero.hotel.common.widget;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.R;

/** The row lines keep their 12dp insets when the item top margin is set. */
@RunWith(RobolectricTestRunner.class)
public class TableLinearLayoutTest {

    @Test
    public void rowLinesKeepTheirInsetWhenTheItemTopMarginIsSet() {
        Application app = RuntimeEnvironment.getApplication();
        TableLinearLayout table = new TableLinearLayout(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tableLinearLayout_index00, "40dp").build());
        table.addView(new View(app), new TableLinearLayout.LayoutParams(300, 50));
        table.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 300, 100);
        List<String> lines = new ArrayList<>();
        // Only drawLine is overridden, and each entry is built by concatenating floats, so the
        // expected string below is built the same way.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(startX + "-" + stopX);
            }
        };

        table.dispatchDraw(canvas);

        // For example, if dp2px gives 12 here, the expected entry is "12.0-288.0".
        int inset = DisplayUtil.dp2px(app, 12.0F);
        assertTrue(lines.toString(), lines.contains((float) inset + "-" + (float) (300 - inset)));
    }
}
