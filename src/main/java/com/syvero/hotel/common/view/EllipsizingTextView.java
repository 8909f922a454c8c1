package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.house.publish.view.widget.HouseLocationEllipsizingTextView;

/** A text view that ends (or breaks in the middle) with an ellipsis past its max lines: see {@link HouseLocationEllipsizingTextView}. */
public class EllipsizingTextView extends HouseLocationEllipsizingTextView {

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
