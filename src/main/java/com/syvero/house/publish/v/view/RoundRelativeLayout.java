/*
 * A RelativeLayout that clips the drawing of its children to a rounded rectangle the size of the
 * layout. The radius comes from the radius_dp styleable attribute, read as a pixel size, and falls
 * back to 2dp converted by DisplayUtil. dispatchDraw rebuilds the clip path on every pass, so it
 * follows the current measured size.
 */
package com.syvero.house.publish.v.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.DisplayUtil;
import unnamed.R;

public class RoundRelativeLayout extends RelativeLayout {

    private float cornerRadius;

    public RoundRelativeLayout(Context context) {
        super(context);
        // An instance created in code has no attributes, so it takes the 2dp default directly.
        cornerRadius = DisplayUtil.dp2px(2f);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled right after reading, so no styled values are used later.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout, defStyleAttr, 0);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRelativeLayout_radius_dp, DisplayUtil.dp2px(2f));
        typedArray.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 在绘制前，先获取要绘制的区域，
        Path path = new Path();
        // The clip only affects what dispatchDraw draws, so the layout's own background, which
        // View.draw draws earlier, keeps square corners.
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // 把子节点的绘制限制在这个区域内
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
    }
}
