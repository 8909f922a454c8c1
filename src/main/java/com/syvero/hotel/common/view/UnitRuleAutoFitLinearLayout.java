/*
 * Lays out its children as a grid with maxColumn cells per row. onMeasure measures every visible
 * child at an exact share of the inner width and records several things in fields: the widest
 * result, each child's horizontal margins, the gap between cells and how many children each row
 * holds. onLayout then walks those recorded lists to place the children row by row, so it depends
 * on the state left by the most recent onMeasure. Every row gets the height of the last visible
 * child that was measured. When the static $flashChange hook is set, each method apart from the
 * constructors hands its call to the hook instead of running its own body.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger2;

/**
 * Grid of equal-width cells, maxColumn per row, filled left to right in child order. GONE children
 * take no cell and do not count toward the row split.
 */
public class UnitRuleAutoFitLinearLayout extends ViewGroup {
    /**
     * Static, so one hook serves every instance. Each method reads it once into a local at its
     * top, so a hook set from another thread takes effect on the next call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6244909553143636150L;
    // column count is user specified
    private int maxColumn;
    // maximum measured child width
    private int maxChildWidth;
    // measured dimensions of a children
    private int childWidth = 0;
    /**
     * Overwritten by each visible child in onMeasure, so after the loop it holds the last visible
     * child's height. Both the height sum and onLayout use that value for every row.
     */
    private int childHeight = 0;
    // row spacing set by the user, horizontal spacing computed while measuring
    private int rowMargin, horizontalSpacing;
    // column.width
    private HashMap<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();
    // row.children
    private List<Integer> rowCounts = new ArrayList<Integer>();
    // subtract children margins from measured width
    private List<Integer> childMargins = new ArrayList<Integer>();

    /**
     * The other two constructors chain here, so initDefaults runs for every instance and sets 4
     * columns and a 3 dp row margin before the first measure.
     */
    public UnitRuleAutoFitLinearLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initDefaults();
    }

    public UnitRuleAutoFitLinearLayout(Context context) {
        this(context, null);
    }

    public UnitRuleAutoFitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initializes member fields to default values.
     *
     */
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
        // The measured width is always this spec size, whatever the width mode.
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = specHeight;
        int measuredWidth = specWidth;

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // Each measure clears old values
        rowCounts.clear();
        columnWidths.clear();
        childMargins.clear();
        maxChildWidth = 0;

        int count = getChildCount();
        int visibleCount = 0;
        // Inner width shared by the cells; for example, a spec width of 420 with 10 px of padding
        // on each side gives 400.
        int availableSpace = specWidth - paddingLeft - paddingRight;
        // Lets measure each child of this custom view and frame-up your
        // layout elements as per your constraints
        final int columnWidth = availableSpace / maxColumn;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // measure this custom view with UNSPECIFIED constraint for height
            int childHeightMeasureSpec;
            int childMargin = 0;
            // GONE children are not counted and not measured, and they get a margin entry of 0.
            if (child.getVisibility() != GONE) {
                visibleCount++;
                LayoutParams lp = child.getLayoutParams();
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

                // measure child using the calculated width and UNSPECIFIED
                // constraint for height
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                childHeight = child.getMeasuredHeight();
                childWidth = child.getMeasuredWidth();

                // update maximum child view width
                if (childWidth > maxChildWidth) {
                    // maxChildWidth feeds both the spacing formula and every entry of
                    // columnWidths. When every child honours its EXACTLY spec it equals
                    // columnWidth, and the spacing then comes out as 0.
                    maxChildWidth = childWidth;
                }

                // subtract child margins from measured width
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
                    childMargin = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                }
            }
            // Added for every child, GONE ones included, so childMargins.get(i) lines up with
            // getChildAt(i) in onLayout.
            childMargins.add(childMargin);
        }

        // calculate horizontal spacing: availableSpace = childWidth * maxColumn
        // + horizontalSpacing * (maxColumn - 1)
        horizontalSpacing = maxColumn > 1 ? (availableSpace - maxChildWidth * maxColumn) / (maxColumn - 1) : 0;

        // calculate rows
        int rows = visibleCount / maxColumn;
        // Writes keys from 0 up to maxColumn, or fewer when there are fewer children, because
        // column resets only after it passes maxColumn. With maxColumn 4 the keys run
        // 0,1,2,3,4,0,… and every value is maxChildWidth.
        for (int i = 0, column = 0; i < count; i++, column++) {
            int childWidth = maxChildWidth;
            if (column > maxColumn) {
                column = 0;
            }
            // Logs once per child, whether visible or not.
            Logger2.log("UnitRuleAutoFitLinearLayout", "childWidth : " + childWidth + ", widthSize : " + specWidth + ", maxChildWidth : " + maxChildWidth
                    + ", maxColum : " + maxColumn + ", totalViewCount : " + count);
            columnWidths.put(column, childWidth);
        }

        // full rows
        for (int i = 0; i < rows; i++) {
            rowCounts.add(maxColumn);
        }
        // remain count < maxColumn
        int remain = visibleCount % maxColumn;
        // Example: 10 visible children with 4 columns give rowCounts [4, 4, 2] and rows 3; 8 give
        // [4, 4] and rows 2; 0 leave rowCounts empty.
        if (remain != 0) {
            rows++;
            rowCounts.add(remain);
        }

        // measure self

        if (specHeightMode != MeasureSpec.EXACTLY) {
            // Under EXACTLY the spec height is kept; otherwise, AT_MOST included, the sum is used
            // without clamping. Example: childHeight 50, 3 rows, rowMargin 6 and no padding give
            // 50 * 3 + 6 * 2 = 162. With no visible children, only the padding remains.
            measuredHeight = childHeight * rows + paddingTop + paddingBottom;
            if (rowCounts.size() > 0) {
                measuredHeight += rowMargin * (rowCounts.size() - 1);
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(left), new Integer(top),
                    new Integer(right), new Integer(bottom));
            return;
        }
        // paddingTop and paddingLeft serve as the running y and x of the next cell, starting at
        // the padding edge.
        int paddingTop = getPaddingTop();
        int childIndex = 0;
        for (int rowIndex = 0; rowIndex < rowCounts.size(); rowIndex++) {
            int row = rowCounts.get(rowIndex);
            int paddingLeft = getPaddingLeft();
            // Counts GONE children skipped within this row; it restarts at 0 for each row and is
            // folded into childIndex at the row's end.
            int hideCount = 0;
            for (int columnIndex = 0; columnIndex < row; columnIndex++) {
                View ch = getChildAt(childIndex + columnIndex + hideCount);
                int childMargin = childMargins.get(childIndex + columnIndex + hideCount);
                // Skips GONE children. rowCounts sums to the visible count from the last measure,
                // so a visible child is found as long as the children have not changed since then.
                while (ch.getVisibility() == GONE) {
                    hideCount++;
                    ch = getChildAt(childIndex + columnIndex + hideCount);
                    childMargin = childMargins.get(childIndex + columnIndex + hideCount);
                }
                // lay out the child left-aligned
                int lookup = ((childIndex + columnIndex + hideCount) / maxColumn);
                // lookup is the child's absolute index divided by maxColumn, reset to 0 above
                // maxColumn. Every key it can reach exists in columnWidths and all of them hold
                // maxChildWidth, so each cell is maxChildWidth wide.
                if (lookup > maxColumn) {
                    lookup = 0;
                }
                Integer width = columnWidths.get(lookup);
                if (width != null) {
                    // Every child gets the shared childHeight, not its own measured height.
                    // Example with width 100, spacing 0 and 8 px of margins per child: left edges
                    // at padding plus 0, 108, 216 and 324.
                    ch.layout(paddingLeft, paddingTop, paddingLeft + width, paddingTop + childHeight);
                    // The child's horizontal margins are added to the step to the next cell's
                    // left edge.
                    paddingLeft += width + horizontalSpacing + childMargin;
                }
            }
            // increase y position for next row
            paddingTop += childHeight + rowMargin;
            // Steps past this row's visible children and the GONE ones skipped among them, so the
            // next row starts at the right child index.
            childIndex += row + hideCount;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LayoutParams) change._access$dispatch("generateLayoutParams.(Landroid/util/AttributeSet;)Landroid/view/ViewGroup$LayoutParams;",
                    this, attrs);
        }
        // Inflated children get MarginLayoutParams, which lets onMeasure read their left and right
        // margins.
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
        // Children added without params also get MarginLayoutParams, so their margins are read as
        // well.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setRowMarginWithDp(int r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRowMarginWithDp.(I)V", this, new Integer(r));
            return;
        }
        // Negative values become 0. The dp value is scaled by screen density and truncated; for
        // example, 3 dp at density 1.5 gives 4.5, stored as 4 px.
        rowMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r < 0 ? 0 : r, getContext().getResources().getDisplayMetrics());
        // Needed because rowMargin changes both the measured height and the row positions.
        requestLayout();
        invalidate();
    }

    public void setMaxColumn(int maxColumn) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxColumn.(I)V", this, new Integer(maxColumn));
            return;
        }
        // Values below 1 become 1, which keeps the divisions by maxColumn in onMeasure and
        // onLayout from dividing by zero.
        this.maxColumn = maxColumn < 1 ? 1 : maxColumn;
        requestLayout();
        invalidate();
    }
}
