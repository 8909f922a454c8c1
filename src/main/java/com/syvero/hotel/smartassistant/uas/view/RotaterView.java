/*
 * Draws a progress ring as an arc that starts at the top and grows clockwise; the view is kept
 * square and redraws whenever progress changes.
 */
package com.syvero.hotel.smartassistant.uas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotaterView extends View {
    private int strokeWidth = -1;
    private int maxProgress = 100;
    private int progress = 10;
    private int colour = -65536;
    private Paint paint = new Paint();
    private RectF arcRect = new RectF();

    public RotaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Invalidates so the arc follows each value an animator sets. setColour does not invalidate,
     * so a new colour appears on the next redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller dimension keeps the ring circular. The stroke is size/2/30: size 300 gives 5
        // and an arc box from 5 to 295, which keeps the stroke inside the view.
        int size = widthSize <= heightSize ? widthSize : heightSize;
        this.setMeasuredDimension(size, size);
        this.strokeWidth = size / 2 / 30;
        this.arcRect.set((float)this.strokeWidth, (float)this.strokeWidth, (float)(size - this.strokeWidth), (float)(size - this.strokeWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.colour);
        this.paint.setStyle(Paint.Style.STROKE);
        // Progress 50 of 100 gives a 180 degree sweep starting at -90, the twelve o'clock
        // position.
        float rotation = 360.0F * ((float)this.progress / (float)this.maxProgress);
        canvas.drawArc(this.arcRect, -90.0F, rotation, false, this.paint);
        // Reset after each draw, so every draw reapplies all paint settings.
        this.paint.reset();
    }

    public void setColour(int colour) {
        this.colour = colour;
    }

}
