package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** The text view of keyword-search rows and house blocks: an {@link EllipsizingTextView} (ends cut with "..." at its max lines). */
public class HighlightEllipsizingTextView extends EllipsizingTextView {

    public HighlightEllipsizingTextView(Context context) {
        super(context);
    }

    public HighlightEllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightEllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
