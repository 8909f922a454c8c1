/*
 * A radio button that can paint a filled circle near its top-right corner. Size, color and
 * position come from XML attributes, or from defaults (3dp radius, 20dp and 5dp offsets) when none
 * are set. The size stored in onSizeChanged feeds the position in onDraw, and the circle is drawn
 * only while showDot is true.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.syvero.tutui.R;

import unnamed.DensityUtils;

public class RedDotRadioButton extends RadioButton {

    /**
     * 距离顶部的距离
     */
    private float marginTop;

    /**
     * 距离右边的距离
     */
    private float marginRight;

    /**
     * 标记view的高度
     */
    private int viewHeight;

    public RedDotRadioButton(Context context) {
        this(context, null);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private float dotOffsetX;
    private float dotOffsetY;
    private int dotColor;
    private float dotRadius;

    private DensityUtils dimenUtil;

    /**
     * The TypedArray is recycled in finally, so it is released even if a read throws.
     */
    private void init(Context context, AttributeSet attrs) {
        dimenUtil = new DensityUtils(context);
        if (attrs != null) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.RedDotRadioButton);
                // These indices are positions in the R.styleable.RedDotRadioButton array, so they
                // must match its entry order: 0 color, 1 radius, 2 and 3 margins, 4 and 5 offsets.
                marginTop = array.getDimension(2, 0);
                marginRight = array.getDimension(3, 0);
                dotOffsetX = array.getDimension(4,
                        dimenUtil.dpToPx(20));
                dotOffsetY = array.getDimension(5,
                        dimenUtil.dpToPx(5));
                dotColor = array.getColor(0, context.getResources().getColor(R.color.red));
                dotRadius = array.getDimension(1, dimenUtil.dpToPx(3));

            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        } else {
            marginTop = 0;
            dotOffsetX = dimenUtil.dpToPx(20);
            marginRight = 0;
            dotOffsetY = dimenUtil.dpToPx(5);
            dotColor = context.getResources().getColor(R.color.red);
            dotRadius = dimenUtil.dpToPx(3);
        }

        // The color is copied into the paint once, so later changes to dotColor would not show.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dotColor);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true); // 设置画笔的锯齿效果
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 标记view的宽度
     */
    private int viewWidth;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw uses the last reported size, so the dot follows the view when it is resized.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    private Paint paint;

    private boolean showDot;

    @Override
    public void onDraw(Canvas canvas) {
        // With width 200px, offsetX 40, marginRight 0, offsetY 10 and marginTop 0, the center
        // lands at (160, 10).
        if (showDot) {
            // dot sits near the top-right corner, shifted by the configured offsets
           canvas.drawCircle(viewWidth - dotOffsetX - marginRight, dotOffsetY - marginTop, dotRadius, paint);
        }
        // The superclass draws after the dot, so the button's own content covers it where they
        // overlap.
        super.onDraw(canvas);
    }
}
