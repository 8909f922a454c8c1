/*
 * Draws a TextView's text over a filled rounded rectangle with an optional outline, taking fill
 * color, border color, border width and corner radius from XML attributes. Two paints hold the
 * current fill and stroke. The color lists they follow can be replaced by setBackgroundColor or
 * setBadgeStyle, and their colors are re-applied whenever the drawable state changes. onDraw
 * paints the shape before letting TextView draw the text on top.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.BadgeModel;

public class RoundedBgTextView extends TextView {

    public static final long serialVersionUID = -4804070531089681253L;

    private RectF rect = new RectF();

    private ColorStateList backgroundColor;

    private float cornerRadius = -1;

    private ColorStateList borderColor;

    private Paint fillPaint;

    private Paint borderPaint;

    public RoundedBgTextView(Context context) {
        this(context, null);
    }

    public RoundedBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes must be read before recycle, so the paints below are built only
        // from the copied values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedBgTextView);

        // attribute index 0: background color
        backgroundColor = a.getColorStateList(0);
        if (backgroundColor == null) {
            backgroundColor = ColorStateList.valueOf(0xFFFFFFFF);
        }

        // attribute index 3: corner radius, negative means half of the shorter side
        cornerRadius = a.getDimension(3, -1);

        // attribute index 1: border color
        borderColor = a.getColorStateList(1);
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(0xFF888888);
        }
        // attribute index 2: border width
        float borderWidth = a.getDimension(2, 1.0f);
        a.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setColor(backgroundColor.getDefaultColor());

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor.getDefaultColor());
    }

    /**
     * Applies only the badge fields that are present; a null model changes nothing.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse. Fill and
     * border colors become single-color lists, so later state changes keep them in every state.
     */
    public void setBadgeStyle(BadgeModel badgeModel) {
        if (badgeModel != null) {
            if (!TextUtils.isEmpty(badgeModel.text)) {
                setText(badgeModel.text);
            }
            if (!TextUtils.isEmpty(badgeModel.color)) {
                setTextColor(Color.parseColor(badgeModel.color));
            }
            if (badgeModel.background != null && !TextUtils.isEmpty(badgeModel.background.color)) {
                backgroundColor = ColorStateList.valueOf(Color.parseColor(badgeModel.background.color));
                fillPaint.setColor(backgroundColor.getDefaultColor());
            }
            // A width of 0 is accepted and hides the border, because onDraw draws it only when the
            // stroke width is above zero. A border color is applied only together with a width.
            if (badgeModel.border != null && badgeModel.border.width >= 0) {
                borderPaint.setStrokeWidth(badgeModel.border.width);
                if (!TextUtils.isEmpty(badgeModel.border.color)) {
                    borderColor = ColorStateList.valueOf(Color.parseColor(badgeModel.border.color));
                    borderPaint.setColor(borderColor.getDefaultColor());
                }
            }
            invalidate();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = ColorStateList.valueOf(color);
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * A negative radius brings back the automatic half-of-shorter-side rounding.
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());

        // The rect is the full view bounds. A stroke is centered on that edge, so half of the
        // border width falls outside the view.
        canvas.drawRoundRect(rect, computeCornerRadius(rect), computeCornerRadius(rect), fillPaint);

        // With the default 1.0 width the outline is drawn; it is skipped after a badge sets the
        // width to 0.
        if (getBorderWidth() > 0) {
            canvas.drawRoundRect(rect, computeCornerRadius(rect), computeCornerRadius(rect), borderPaint);
        }

        super.onDraw(canvas);
    }

    private float computeCornerRadius(RectF rect) {
        // For example, a 120 by 40 view with the default radius of -1 gets min(120, 40) / 2 = 20,
        // which gives a pill shape with fully round ends.
        return cornerRadius >= 0 ? cornerRadius : Math.min(rect.width(), rect.height()) / 2;
    }

    private float getBorderWidth() {
        return borderPaint.getStrokeWidth();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Paint colors follow the color lists here whenever the drawable state changes; a state
        // missing from a list gives 0, which is transparent.
        int fillColor = backgroundColor.getColorForState(getDrawableState(), 0);
        int strokeColor = borderColor.getColorForState(getDrawableState(), 0);
        // Invalidating only when a color actually differs avoids a redraw on every state change.
        if (fillPaint.getColor() != fillColor || borderPaint.getColor() != strokeColor) {
            fillPaint.setColor(fillColor);
            borderPaint.setColor(strokeColor);
            invalidate();
        }
    }
}
