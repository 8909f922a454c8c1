/*
 * Draws a rounded-rectangle fill and an optional outline behind the TextView's own text. Colours
 * and radius come from styled attributes, a SalesBadge or setters. The constructor turns the
 * attributes into two Paint objects, and onDraw paints the fill, then the border if its stroke
 * width is positive, then the text. The colour state lists are kept so drawableStateChanged can
 * switch paint colours when the view's state changes. A negative corner radius gives a pill shape
 * of half the shorter side.
 */
package com.syvero.merchantcenter.main.view;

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

import com.syvero.merchantcenter.R;
import com.syvero.hotel.business.sale.model.SalesBadge;

public class RoundedBgTextView extends TextView {
    private Paint fillPaint;
    private Paint borderPaint;
    private RectF bounds = new RectF();
    private ColorStateList backgroundColor;
    /**
     * Any negative value is a sentinel that makes computeCornerRadius use half of the shorter side
     * instead.
     */
    private float cornerRadius = -1;

    private ColorStateList borderColor;

    public RoundedBgTextView(Context context) {
        this(context, null);
    }

    public RoundedBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedBgTextView);
        backgroundColor = a.getColorStateList(R.styleable.RoundedBgTextView_roundedBackground);
        if (backgroundColor == null) {
            backgroundColor = ColorStateList.valueOf(0xFFFFFFFF);
        }

        // Defaulting to -1 keeps the pill-shaped radius unless the attribute supplies a dimension.
        cornerRadius = a.getDimension(R.styleable.RoundedBgTextView_roundedCornerRadius, -1f);

        borderColor = a.getColorStateList(R.styleable.RoundedBgTextView_roundedBorderColor);
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(Color.GRAY);
        }
        // Defaults to 1 pixel, so a gray outline is drawn even when no border attributes are set.
        float borderWidth = a.getDimension(R.styleable.RoundedBgTextView_roundedBorderWidth, 1f);

        a.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        // The paints start with the default colour; the colour for the current state is applied
        // later in drawableStateChanged.
        fillPaint.setColor(backgroundColor.getDefaultColor());

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor.getDefaultColor());
    }

    /**
     * Only non-empty badge fields are applied and the rest stay as they were. Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse. A border width of 0 hides the
     * outline, since onDraw checks for a positive width. A negative width leaves both the border
     * width and the border colour untouched.
     */
    public void setBadgeStyle(SalesBadge badge) {
        if (badge == null) {
            return;
        }
        if (!TextUtils.isEmpty(badge.text)) {
            setText(badge.text);
        }
        if (!TextUtils.isEmpty(badge.color)) {
            setTextColor(Color.parseColor(badge.color));
        }
        if (badge.background != null && !TextUtils.isEmpty(badge.background.color)) {
            // A single-colour list replaces any state list, so later state changes keep this
            // colour.
            backgroundColor = ColorStateList.valueOf(Color.parseColor(badge.background.color));
            fillPaint.setColor(backgroundColor.getDefaultColor());
        }
        if (badge.border != null && badge.border.width >= 0) {
            borderPaint.setStrokeWidth(badge.border.width);
            if (!TextUtils.isEmpty(badge.border.color)) {
                borderColor = ColorStateList.valueOf(Color.parseColor(badge.border.color));
                borderPaint.setColor(borderColor.getDefaultColor());
            }
        }
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Replacing the list as well as the paint stops drawableStateChanged from bringing back
        // the old colour on the next state change.
        backgroundColor = ColorStateList.valueOf(color);
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * The radius is in pixels; a negative value brings back the half-shorter-side default.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The RectF field is reused so that drawing allocates nothing per frame.
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, computeCornerRadius(bounds), computeCornerRadius(bounds), fillPaint);
        if (getBorderWidth() > 0) {
            canvas.drawRoundRect(bounds, computeCornerRadius(bounds), computeCornerRadius(bounds), borderPaint);
        }
        // Calling super last puts the text on top of the background just drawn.
        super.onDraw(canvas);
    }

    private float computeCornerRadius(RectF bounds) {
        // Example: a 200x60 view with the default -1 gets a radius of 30, so both short ends are
        // fully round.
        return cornerRadius >= 0 ? cornerRadius : Math.min(bounds.width(), bounds.height()) / 2;
    }

    private float getBorderWidth() {
        return borderPaint.getStrokeWidth();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The colour falls back to 0 (transparent) when the list has no entry for the state;
        // comparing first avoids a redraw when nothing changed.
        int color = backgroundColor.getColorForState(getDrawableState(), 0);
        int borderColor = this.borderColor.getColorForState(getDrawableState(), 0);
        if (fillPaint.getColor() != color || borderPaint.getColor() != borderColor) {
            fillPaint.setColor(color);
            borderPaint.setColor(borderColor);
            invalidate();
        }

    }
}
