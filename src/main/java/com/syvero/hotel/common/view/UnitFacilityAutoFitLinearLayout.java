/*
 * Lays out its visible children in a grid of at most maxColumn per row. Every cell is as wide as
 * the widest child and as tall as one shared child height. onMeasure measures each visible child
 * at an equal column width and records the per-row counts, each child's horizontal margins and the
 * gap between columns, then works out the height. onLayout walks those records to place the
 * children, skipping GONE ones. It therefore relies on onMeasure having filled rowCounts and
 * childMargins for the same children.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class UnitFacilityAutoFitLinearLayout extends ViewGroup {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 812235542891515863L;

    /**
     * Kept at 1 or more by setMaxColumn. It is 4 by default.
     */
    private int maxColumn;
    private int childWidth = 0;
    /**
     * Height of the last visible child measured. It is used as the height of every row and every
     * cell.
     */
    private int childHeight = 0;
    /**
     * Vertical space between rows in pixels, 3dp by default.
     */
    private int rowMargin;
    private int maxChildWidth;
    private List<Integer> rowCounts = new ArrayList();// 每行的子View数
    private List<Integer> childMargins = new ArrayList();// 每个子View的左右margin之和
    private int horizontalGap;// 计算的水平gap

    public UnitFacilityAutoFitLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    public UnitFacilityAutoFitLinearLayout(Context context) {
        this(context, null);
    }

    public UnitFacilityAutoFitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDefaults() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        setMaxColumn(4);
        setRowMarginWithDp(3);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        rowCounts.clear();
        childMargins.clear();
        maxChildWidth = 0;
        int count = getChildCount();
        int row = 0;
        int visibleCount = 0;
        int availableWidth = sizeWidth - paddingLeft - paddingRight;
        // Example: 403 px available in 4 columns gives each child 100 px, and the remainder is
        // dropped. If the widest child is then 100 px, horizontalGap is (403 - 400) / 3 = 1.
        int childAverageSize = availableWidth / maxColumn;
        // 测量尺寸
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int margins = 0;
            if (child.getVisibility() != View.GONE) {
                visibleCount++;
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // The width is forced to the column width, and the height is left to the child.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(childAverageSize, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
                childHeight = child.getMeasuredHeight();
                childWidth = child.getMeasuredWidth();
                // maxChildWidth is reset on each measure, so it keeps the widest child of this
                // measure.
                if (childWidth > maxChildWidth) {
                    maxChildWidth = childWidth;
                }
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams s = (MarginLayoutParams) params;
                    margins = s.leftMargin + s.rightMargin;
                }
            }
            // An entry is added for every child, with 0 for GONE ones, so childMargins uses the
            // same indexes as getChildAt.
            childMargins.add(margins);
        }
        // 只有一列时没有列间距
        horizontalGap = maxColumn > 1 ? (availableWidth - maxChildWidth * maxColumn) / (maxColumn - 1) : 0;
        // Rows are counted from visible children only; 10 visible children in 4 columns give
        // rows of 4, 4 and 2.
        int number = visibleCount / maxColumn;
        for (int i = 0; i < number; i++)
            rowCounts.add(maxColumn);
        row = number;
        int c = visibleCount % maxColumn;
        if (c != 0) {
            row++;
            rowCounts.add(c);
        }
        int sizeH = 0;
        if (modeHeight != MeasureSpec.EXACTLY) {
            // Example: 3 rows of 50 px with a rowMargin of 9 px and no padding give 3×50 + 2×9 =
            // 168.
            sizeH = row * childHeight + 0 + (paddingTop + paddingBottom);
            if (rowCounts.size() > 0)
                sizeH += rowMargin * (rowCounts.size() - 1);
        } else
            sizeH = sizeHeight;
        // The width always comes straight from the width spec, whatever its mode.
        setMeasuredDimension(sizeWidth, sizeH);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t),
                    new Integer(r), new Integer(b));
            return;
        }
        int top = getPaddingTop();
        // Index in the full child list of the first child of the current row, counting GONE
        // children.
        int offset = 0;
        for (int j = 0; j < rowCounts.size(); j++) {
            int count = rowCounts.get(j);
            int left = getPaddingLeft();
            // Number of GONE children skipped so far in this row.
            int ii = 0;

            for (int i = 0; i < count; i++) {
                int preT = offset + i;
                View child = getChildAt(preT + ii);
                int margins = childMargins.get(preT + ii);

                // Rows only count visible children, so this loop always stops at a visible child.
                while (child.getVisibility() == View.GONE) {
                    // Example: children A, B (GONE) and C in a row of 2 place A at index 0, then
                    // skip B and place C at index 2. offset then moves on to 3.
                    ii++;
                    child = getChildAt(preT + ii);
                    margins = childMargins.get(preT + ii);
                }
                // Every cell gets the same size, maxChildWidth by childHeight, whatever each child
                // measured.
                child.layout(left, top, left + maxChildWidth, top + childHeight);
                // The child's left and right margins are subtracted from the step to the next
                // cell, not added to it.
                left += maxChildWidth + horizontalGap - margins;
            }
            top += childHeight + rowMargin;
            offset += count + ii;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LayoutParams) change._access$dispatch("generateLayoutParams.(Landroid/util/AttributeSet;)Landroid/view/ViewGroup$LayoutParams;",
                    this, attrs);
        }
        // MarginLayoutParams let margins be read from XML, and onMeasure sums them into
        // childMargins. Params of any other kind count as 0.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LayoutParams) change._access$dispatch("generateLayoutParams.(Landroid/view/ViewGroup$LayoutParams;)Landroid/view/ViewGroup$LayoutParams;",
                    this, p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LayoutParams) change._access$dispatch("generateDefaultLayoutParams.()Landroid/view/ViewGroup$LayoutParams;",
                    this);
        }
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setRowMarginWithDp(int rowMargin) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRowMarginWithDp.(I)V", this, new Integer(rowMargin));
            return;
        }
        // Negative values become 0. The dp value is converted to pixels with the display density
        // and truncated to int.
        this.rowMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowMargin < 0 ? 0 : rowMargin, this.getContext().getResources().getDisplayMetrics());
        // Asks for a new measure and layout so the change takes effect.
        this.requestLayout();
        this.invalidate();
    }

    public void setMaxColumn(int maxColumn) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxColumn.(I)V", this, new Integer(maxColumn));
            return;
        }
        // Values below 1 become 1, so the divisions by maxColumn in onMeasure never divide by
        // zero.
        this.maxColumn = maxColumn < 1 ? 1 : maxColumn;
        this.requestLayout();
        this.invalidate();
    }
}
