/*
 * Draws table-style divider lines over a linear layout that is forced to vertical orientation. The
 * constructor reads six dimension attributes and falls back to dp defaults. dispatchDraw paints
 * after the children: full-width lines above the first child and below the last, an inset line
 * under every child, and one vertical line at half the width, shortened by the offsets.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.DisplayUtil;
import unnamed.R;

/**
 * 表格样式的LinearLayout控件
 */
public class TableLinearLayout extends LinearLayout {
    /**
     * 每个Item初始的距离顶部的距离
     */
    private int extraTop = 0;
    /**
     * 每个Item初始的距离底部的距离
     */
    private int extraBottom = 0;
    /**
     * 列数
     */
    private int columnCount = 2;
    /**
     * 分隔线
     */
    private Paint dividerPaint;


    /**
     * Item 之间的距离
     */
    private int itemMarginTop;
    private int itemMarginBottom;

    /**
     * 水平分隔线离左右边间距
     */
    private int lineStartInset;
    private int lineEndInset;
    /**
     * 竖直分割线离上下的偏移量
     */
    private int dividerTopOffset;
    private int dividerBottomOffset;

    public TableLinearLayout(Context context) {
        this(context, null);
    }

    public TableLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setOrientation(LinearLayout.VERTICAL);
        dividerPaint = new Paint();
        // Attributes are read by position 0 to 5 within the styleable, so their order must match
        // these assignments; each default is converted from dp to pixels.
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.TableLinearLayout);
        itemMarginTop = typedArray.getDimensionPixelSize(0, DisplayUtil.dp2px(paramContext, 24.0F));
        itemMarginBottom = typedArray.getDimensionPixelSize(1, DisplayUtil.dp2px(paramContext, 24.0F));
        lineStartInset = typedArray.getDimensionPixelSize(2, DisplayUtil.dp2px(paramContext, 12.0F));
        lineEndInset = typedArray.getDimensionPixelSize(3, DisplayUtil.dp2px(paramContext, 12.0F));
        dividerTopOffset = typedArray.getDimensionPixelSize(4, DisplayUtil.dp2px(paramContext, 12.0F));
        dividerBottomOffset = typedArray.getDimensionPixelSize(5, DisplayUtil.dp2px(paramContext, 12.0F));
    }

    @Override
	public void addView(View paramView, int index, android.view.ViewGroup.LayoutParams paramLayoutParams) {
	    super.addView(paramView, index, paramLayoutParams);

	}

    


    @Override
    protected void dispatchDraw(Canvas paramCanvas) {
        // Children draw first, so every line lands on top of them.
        super.dispatchDraw(paramCanvas);
        int childCount = getChildCount();
        // With no children nothing is drawn, which also keeps getChildAt(0) from running on an
        // empty layout.
        if (childCount < 1)
            return;
        View first = getChildAt(0);
        View last = getChildAt(childCount - 1);
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(0xFFCACACA);
        paramCanvas.drawLine(0, first.getTop(), getWidth(), first.getTop(), dividerPaint);
        paramCanvas.drawLine(0, last.getBottom(), getWidth(), last.getBottom(), dividerPaint);

        int start = lineStartInset;
        // Example: insets of 12px each on a 720px width give inset lines from 12 to 708.
        int end =getWidth() - lineEndInset;
        for (int i = 0; i < childCount; i++) {
            // The last child also gets an inset line, drawn over the full-width bottom line.
            int bottom = getChildAt(i).getBottom();
            paramCanvas.drawLine(start, bottom, end, bottom, dividerPaint);
        }
        int x = getWidth() / 2;
        // Example: a first top of 0, a last bottom of 400 and offsets of 12 give a vertical line
        // from 12 to 388.
        int top = first.getTop() + dividerTopOffset;
        int bottom = last.getBottom() - dividerBottomOffset;
        paramCanvas.drawLine( x,  top,  x,  bottom,  dividerPaint);

    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }


    /**
     * Only stores the value; no layout or redraw is requested.
     */
    public void setItemMarginTop(int itemMarginTop) {
        this.itemMarginTop = itemMarginTop;
    }

    public void setItemMarginBottom(int itemMarginBottom) {
        this.itemMarginBottom = itemMarginBottom;
    }


}
