/*
 * With exactly two children, gives the second child first claim on the width and then caps the
 * first child, when it is a TextView, to what is left. The first view therefore shrinks instead of
 * pushing the second one out.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CompressFirstChildViewLinearLayout extends LinearLayout {

    public CompressFirstChildViewLinearLayout(Context context) {
        super(context);
    }

    public CompressFirstChildViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompressFirstChildViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getChildCount() == 2) {
            View firstChildView = getChildAt(0);
            View secondChildView = getChildAt(1);
            LayoutParams firstParams = (LayoutParams) firstChildView.getLayoutParams();
            LayoutParams secondParams = (LayoutParams) secondChildView.getLayoutParams();
            int secondMargins = secondParams.leftMargin + secondParams.rightMargin;
            // Width inside the padding. For example, a spec of 300 with padding of 10 on each side
            // gives 280. With 8 of margins the second child is measured at most 272, and if it
            // takes 72 the first TextView gets 280 - 8 - 72 minus its own margins.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int widthMode = MeasureSpec.AT_MOST;

            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - secondMargins), widthMode);
            secondChildView.measure(newWidthMeasureSpec, heightMeasureSpec);
            int childWidth = secondChildView.getMeasuredWidth();

            if (firstChildView instanceof TextView) {
                ((TextView) firstChildView).setMaxWidth(width - secondMargins - childWidth
                        - firstParams.leftMargin - firstParams.rightMargin);
            }
        }

        // The normal pass then measures both children, with the first now held to its max width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
