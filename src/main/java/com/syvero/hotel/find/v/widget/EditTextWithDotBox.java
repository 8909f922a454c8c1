/*
 * Draws an optional dashed, rounded outline around an edit box whose own background is removed;
 * setShowBox turns the outline on or off and forces a redraw, and onDraw paints it beneath the
 * text.
 */
package com.syvero.hotel.find.v.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatEditText;

/** The tag input: an edit box that can draw a dotted, rounded frame around itself. */
public class EditTextWithDotBox extends AppCompatEditText {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float radius;
    private boolean showBox = true;

    public EditTextWithDotBox(Context context, float radius) {
        super(context);
        this.radius = radius;
        // With the background gone, the dashed frame is the only border this box draws.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp wide in pixels, e.g. 3 px at density 3.
        boxPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xFFDADADA);
        boxPaint.setPathEffect(new DashPathEffect(new float[]{6f, 4f}, 0));
    }

    public void setShowBox(boolean showBox) {
        this.showBox = showBox;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showBox) {
            // Insetting by half the stroke keeps the whole line inside the view; adding getScrollX
            // keeps the frame in place while long text scrolls sideways.
            float half = boxPaint.getStrokeWidth() / 2;
            box.set(getScrollX() + half, half, getScrollX() + getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(box, radius, radius, boxPaint);
        }
        // The frame is drawn before super so that the text is painted over it.
        super.onDraw(canvas);
    }
}
