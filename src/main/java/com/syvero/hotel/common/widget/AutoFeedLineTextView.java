/*
 * Draws its text one character at a time, moving to a new line whenever a newline appears or the
 * next character would run past the width between the left and right padding. The constructor
 * copies the text size, color and padding into its own Paint once, so later changes to those
 * properties do not reach the drawing. Each onDraw re-reads the text, draws it, and then sets the
 * view height to fit the lines it drew.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Desc：自动换行的TextView
 */
public class AutoFeedLineTextView extends TextView {
    private Paint paint;
    private String text;
    private float textSize;
    private int textColor;
    private float paddingLeft;
    private float paddingRight;

    private float availableWidth;

    public AutoFeedLineTextView(Context context) {
        this(context, null);
    }

    public AutoFeedLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        text = getText().toString();
        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The available width uses the measured width together with the padding captured in the
        // constructor.
        availableWidth = this.getMeasuredWidth() - paddingLeft - paddingRight;
        text=getText().toString();
        if (text!=null) {
            char[] textArr = text.toCharArray();
            float offsetX = 0;
            int lineCount = 0;
            for (int i = 0; i < textArr.length; i++) {
                float singleWidth = paint.measureText(textArr, i, 1);
                // Newline characters are never drawn. They only start a new line and reset x to 0.
                if (textArr[i] == '\n') {
                    lineCount++;
                    offsetX = 0;
                    continue;
                }

                float emptyAreaWidth = availableWidth - offsetX;
                // Wraps before drawing. For example, with an available width of 100, offsetX 95
                // and a character 10 wide, only 5 is free, so the character starts the next line
                // at x 0.
                if (emptyAreaWidth < singleWidth) {
                    lineCount++;
                    offsetX = 0;
                }
                // The baseline of line n is textSize * (n + 1), so lines are spaced by exactly the
                // text size with no extra leading.
                canvas.drawText(textArr, i, 1, offsetX + paddingLeft, textSize * (lineCount + 1), paint);
                offsetX += singleWidth;
            }
            // With textSize 30 and lineCount 2, the height is 3.5 * 30 = 105 px, which is half a
            // line of space below the last baseline.
            this.setHeight((int)((lineCount + 1.5) * (int) textSize));
        }
    }
}
