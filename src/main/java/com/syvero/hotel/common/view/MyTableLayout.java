package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

/** The table of the prepay-card records dialog: a header row, then one row per record. */
public class MyTableLayout extends TableLayout {

    public MyTableLayout(Context context) {
        super(context);
    }

    public MyTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
