/*
 * Draws a two-part badge: a label on the left with rounded left corners and a value on the right
 * with rounded right corners and a thin border in the label's background color, so the pair reads
 * as one rounded pill. The attribute constructor reads text, size, colors and corner radius from
 * styled attributes and then builds the views, while the single-argument constructor builds them
 * from the field defaults. initViews copies these settings into the child views only once, and
 * afterwards only the two texts can be changed, through setLabel and setValue.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutui.R;


public class PriceReturnView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    private int labelTextColor = Color.WHITE;
    private int valueTextColor = Color.BLACK;
    /**
     * These defaults apply only to the single-argument constructor; the attribute constructor
     * overwrites every color, both texts, the size and the radius.
     */
    private int labelBackgroundColor = 0xFFFF9900;
    private int valueBackgroundColor = Color.WHITE;
    private String labelText;
    private String valueText;
    /**
     * In pixels; it is applied with COMPLEX_UNIT_PX, so no further scaling happens.
     */
    private int textSize;
    /**
     * In pixels, and used for both the x and y radius of each rounded corner.
     */
    private int cornerRadius = 5;

    public PriceReturnView(Context context) {

        super(context);
        initViews(context);
    }

    public PriceReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();
        int textColorWhite = res.getColor(R.color.white);
        // Second default color, used for the value text and the label background when those
        // attributes are absent.
        int textColorOrange = res.getColor(2131100385);

        // Attributes are read by index into R.styleable.PriceReturnView, so the indices below must
        // match the order declared for that styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PriceReturnView, 0, 0);

        labelText = ta.getString(0);
        valueText = ta.getString(1);
        // The default size is 12sp converted to pixels with the current display metrics.
        textSize = ta.getDimensionPixelSize(
                2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        12, res.getDisplayMetrics()));
        labelTextColor = ta.getColor(
                5, textColorWhite);
        valueTextColor = ta.getColor(
                7, textColorOrange);
        labelBackgroundColor = ta.getColor(
                4,
                textColorOrange);
        valueBackgroundColor = ta.getColor(
                6,
                textColorWhite);
        // The default radius is 2dp truncated to whole pixels, e.g. 4 px at density 2.
        cornerRadius = ta.getDimensionPixelSize(
                3,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        res.getDisplayMetrics()));

        // Must come last, because initViews copies the field values read above into the child
        // views.
        initViews(context);
    }

    private void initViews(Context context) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Truncated to an int, e.g. 1.5dp at density 1.5 is 2.25 and becomes 2 px.
        int paddingBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.5f, displayMetrics);
        int paddingLR = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);

        labelView = new TextView(context);
        labelView.setText(labelText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelView.setTextColor(labelTextColor);
        labelView.setPadding(0, 0, 0, paddingBottom);
        labelView.setGravity(Gravity.CENTER);
        labelView.setMinWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics));
        GradientDrawable labelDrawable = new GradientDrawable();
        labelDrawable.setColor(labelBackgroundColor);
        // The eight values give x and y radii for top-left, top-right, bottom-right and
        // bottom-left in turn, so only the label's left corners are rounded.
        labelDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius,
                0, 0, 0, 0, cornerRadius, cornerRadius});
        labelView.setBackgroundDrawable(labelDrawable);

        valueView = new TextView(context);
        valueView.setText(valueText);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueView.setTextColor(valueTextColor);
        valueView.setPadding(paddingLR, 0, paddingLR, paddingBottom);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics));
        GradientDrawable valueDrawable = new GradientDrawable();
        valueDrawable.setColor(valueBackgroundColor);
        // Only the top-right and bottom-right corners are rounded, mirroring the label so the two
        // halves meet with square inner edges.
        valueDrawable.setCornerRadii(new float[]{0, 0, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, 0, 0});
        // A 1 px border in the label's background color outlines the value half in the same color
        // as the label.
        valueDrawable.setStroke(1, labelBackgroundColor);
        valueView.setBackgroundDrawable(valueDrawable);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }


    /**
     * Changes only the text; the colors, size and shape stay as set at construction.
     */
    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setLabel(String value) {
        labelView.setText(value);
    }

}
