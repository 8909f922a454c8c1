package com.syvero.hotel.common.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.List;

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

    /** Shows {@code text} with the characters at {@code indexes} (null: none) drawn in {@code color}. */
    public void setText(String text, List<Integer> indexes, int color) {
        SpannableString spannable = new SpannableString(text);
        if (indexes != null) {
            for (int index : indexes) {
                if (index >= 0 && index < text.length()) {
                    spannable.setSpan(new ForegroundColorSpan(color), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
    }
}
