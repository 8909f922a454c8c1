/*
 * Draws the image clipped to a rounded rectangle of the view's size, then strokes the outline on
 * top. Setting the radius or the stroke invalidates the view so that onDraw uses the new values.
 * The radius is kept in pixels, converted from dip once when it is set.
 */
package org.lasque.tusdkpulse.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners and an optional stroke around them.
 */
public class TuSdkImageView extends ImageView {
    private float cornerRadius;
    private int strokeColor;
    private float strokeWidth;
    private final Path clip = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TuSdkImageView(Context context) {
        super(context);
    }

    public TuSdkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCornerRadiusDP(int dp) {
        cornerRadius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** A stroke of color, width pixels wide, around the rounded shape. */
    public void setStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The radius is capped at half the shorter side, so a 40x100 view with a 30-pixel radius
        // uses 20 and draws a pill shape.
        float r = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
        if (r > 0) {
            clip.reset();
            clip.addRoundRect(rect, r, r, Path.Direction.CW);
            // The save and restore keep the clip to the image drawing alone, so nothing drawn on
            // the canvas afterwards is clipped.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        // A stroke width of 0 means no outline.
        if (strokeWidth > 0) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            // A stroke is centred on its path, so insetting by half its width keeps all of it
            // inside the view; a width of 4 insets 2 on each side.
            rect.inset(strokeWidth / 2, strokeWidth / 2);
            canvas.drawRoundRect(rect, r, r, strokePaint);
        }
    }
}
