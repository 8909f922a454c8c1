/*
 * Rounded image view that can force its height to a multiple of its measured width. The ratio
 * comes from the riv_ratio XML attribute, the Float constructor or setRatio, and onMeasure applies
 * it after the normal measurement. Calls are handed to the static $flashChange hook when it is
 * set.
 */
package com.syvero.merchantcenter.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.R;

public class RatioImageView extends RoundedImageView {

    public static transient volatile FlashChange $flashChange;
    /**
     * A null or non-positive value means no ratio is applied; the plain Context constructor leaves
     * it null, and the XML constructor stores -1 when the attribute is absent.
     */
    private Float ratio;
    public static final long serialVersionUID = -7105514192217373360L;

    public RatioImageView(Context mContext, Float scale) {
        super(mContext);
        ratio = scale;
    }

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.RoundedImageView, defStyle, 0);
        ratio = a.getFloat(R.styleable.RoundedImageView_riv_ratio, -1);
        a.recycle();
    }


    // 高度按宽度乘以比例计算
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 300 with ratio 0.75 gives a height of Math.round(225.0) =
        // 225.
        if (ratio != null && ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }


    public void setRatio(float ratio) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRatio.(F)V", this, new Float(ratio));
            return;
        }
        // Non-positive ratios are ignored and any earlier ratio is kept; a valid one also resets
        // the measured size at once from the last measured width.
        if (ratio > 0) {
            this.ratio = ratio;
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
