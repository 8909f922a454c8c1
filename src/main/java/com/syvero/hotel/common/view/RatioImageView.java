/*
 * Image view with rounded corners whose measured height is its measured width times a ratio, set
 * by constructor, by index 6 of the RoundedImageView styleable, or by setRatio. The base class
 * measures first and only the height is replaced; without a positive ratio the base size stands.
 */
package com.syvero.hotel.common.view;

import com.syvero.widget.roundedImageView.RoundedImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.syvero.hotel.R;

/**
 * A RoundedImageView that keeps its height in proportion to its width:
 * height = width * ratio
 */

public class RatioImageView extends RoundedImageView {

    public RatioImageView(Context context) {
        super(context);
    }
    public RatioImageView(Context context, Float ratio) {
        super(context);
        this.ratio = ratio;
    }
    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

        // A missing attribute gives -1, which onMeasure treats as no ratio.
        ratio = a.getFloat(6, -1F);

        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (ratio != null && ratio > 0) {
            int width = getMeasuredWidth();
            // Width 300 with ratio 0.75 gives height 225.
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }

    public void setRatio(float ratio) {
        if (ratio > 0) {
            this.ratio = ratio;
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }

    private Float ratio;

    public static final long serialVersionUID = 2455723097312248179L;
}
