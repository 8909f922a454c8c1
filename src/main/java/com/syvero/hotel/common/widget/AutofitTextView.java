/*
 * Fits the text by stepping the pixel size down one at a time against a copy of the view's paint,
 * re-run when the text or the width changes. The upper bound is the size read once at
 * construction, so a caller's later setTextSize is overwritten on the next refit.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text, down to half its set size, until the text fits the
 * view's width.
 */
public class AutofitTextView extends AppCompatTextView {

    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // maxTextSize is still 0 while the TextView constructor sets its first text, and the width
        // is 0 before layout, so refit returns early in both cases.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float size = maxTextSize;
        float min = maxTextSize / 2;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // Example: maximum 40px, minimum 20px; text 300px wide at 40px in 250px available shrinks
        // 1px per pass until it fits, stopping at 20px even if still too wide.
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Pixel unit, since maxTextSize came from getTextSize, which is in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
