/*
 * Arranges visible children into left-to-right rows that wrap when the next child would overflow
 * the inner width or when a row reaches the column limit. onMeasure measures every non-GONE child,
 * fills the parallel rowItemCounts and rowHeights lists and sums the row heights. onLayout then
 * replays those lists to place the children, so placement is only right after a measure pass over
 * the same children. Column and row gaps are set in dp and stored as pixels. Each method other
 * than the constructors first checks the static $flashChange; when it is set, the call goes to its
 * _access$dispatch and the method returns without running its own body.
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

public class AutoFitLinearLayout extends ViewGroup {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6241765627865683532L;
    /**
     * Horizontal gap in pixels added after every child in a row, including the last one, both when
     * onMeasure sums row width and when onLayout advances its cursor.
     */
    private int columnMargin;
    private int maxColumns;
    /**
     * One entry per row: the tallest measured child height in that row. Entries are always added
     * and cleared together with rowItemCounts, so index i in both lists describes the same row.
     */
    private List<Integer> rowHeights = new ArrayList();
    /**
     * Number of visible children in each row; onLayout walks the child list using these counts.
     */
    private List<Integer> rowItemCounts = new ArrayList();
    /**
     * Vertical gap in pixels between rows, counted once per row boundary when measuring the wrap
     * height.
     */
    private int rowMargin;

    public AutoFitLinearLayout(Context context) {
        this(context, null);
    }

    public AutoFitLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoFitLinearLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.init();
    }

    private void init() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Defaults are at most three children per row, a 16dp column gap and a 3dp row gap; each
        // setter also requests a new layout.
        this.setMaxColumn(3);
        this.setColumnMarginWithDp(16);
        this.setRowMarginWithDp(3);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ViewGroup.LayoutParams)flashChange._access$dispatch("generateDefaultLayoutParams.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this});
        }
        // Children added without params get MarginLayoutParams with WRAP_CONTENT (-2) width and
        // height.
        return new ViewGroup.MarginLayoutParams(-2, -2);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ViewGroup.LayoutParams)flashChange._access$dispatch("generateLayoutParams.(Landroid/util/AttributeSet;)Landroid/view/ViewGroup$LayoutParams;", new Object[]{this, attributeSet});
        }
        return new ViewGroup.MarginLayoutParams(this.getContext(), attributeSet);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ViewGroup.LayoutParams)flashChange._access$dispatch("generateLayoutParams.(Landroid/view/ViewGroup$LayoutParams;)Landroid/view/ViewGroup$LayoutParams;", new Object[]{this, layoutParams});
        }
        // Params from another parent type are wrapped as MarginLayoutParams, keeping their width
        // and height.
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        // Rows stack down from the top padding, and each row restarts at the left padding.
        int childTop = this.getPaddingTop();
        int rowStartIndex = 0;
        for (int row = 0; row < this.rowItemCounts.size(); ++row) {
            int itemCount = this.rowItemCounts.get(row);
            int rowHeight = this.rowHeights.get(row);
            int childLeft = this.getPaddingLeft();
            // number of hidden children skipped within this row
            int skipped = 0;
            for (int i = 0; i < itemCount; ++i) {
                // index counts only the visible children placed so far; adding skipped turns it
                // into a real child index, because GONE children hold no slot in rowItemCounts.
                int index = rowStartIndex + i;
                // Each chosen child keeps its measured size and is centred in the row: with
                // rowHeight 40 and a child 20 tall, its top is childTop + 10 and its bottom
                // childTop + 30.
                View view;
                // Steps past GONE (8) children until a visible one is found, which relies on the
                // counts from the last onMeasure matching the current children.
                for (view = this.getChildAt(index + skipped); view.getVisibility() == 8; view = this.getChildAt(index + skipped)) {
                    ++skipped;
                }
                // children are centered vertically within their row
                view.layout(childLeft, (rowHeight - view.getMeasuredHeight()) / 2 + childTop, view.getMeasuredWidth() + childLeft, (view.getMeasuredHeight() + rowHeight) / 2 + childTop);
                childLeft += view.getMeasuredWidth() + this.columnMargin;
            }
            // The next row starts below this row's tallest child plus rowMargin.
            childTop += rowHeight + this.rowMargin;
            // Skipped GONE children are counted too, so the next row starts at the first child not
            // yet examined.
            rowStartIndex += itemCount + skipped;
        }
    }

    // Wraps visible children into rows of at most maxColumns items, recording each row's item count and height.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // Width always comes from the spec size, whatever its mode; height is replaced below
        // unless the mode is EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Cleared on every pass so onLayout only sees rows from the latest measurement.
        this.rowItemCounts.clear();
        this.rowHeights.clear();
        int childCount = this.getChildCount();
        // Counted first so the loop can tell when it reaches the last visible child and must close
        // the open row.
        int visibleCount = 0;
        for (int i = 0; i < childCount; ++i) {
            if (this.getChildAt(i).getVisibility() != 8) {
                ++visibleCount;
            }
        }
        int measuredCount = 0;
        int totalHeight = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int rowCount = 0;
        for (int i = 0; measuredCount < visibleCount && i < childCount; ++i) {
            View view = this.getChildAt(i);
            if (view.getVisibility() != 8) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Width follows the child's LayoutParams.width within the parent spec minus
                // horizontal padding. Height is UNSPECIFIED (mode 0), so each child takes the
                // height it wants.
                view.measure(getChildMeasureSpec(widthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight(), layoutParams.width), MeasureSpec.makeMeasureSpec(0, 0));
                rowWidth += view.getMeasuredWidth() + this.columnMargin;
                // Example with an inner width of 300, a columnMargin of 48, children 100 wide and
                // maxColumns 3: running sums 148 and 296 fit, but the third child gives 444 > 300,
                // so a two-item row closes and the third child starts a new row.
                if (rowWidth > width - this.getPaddingLeft() - this.getPaddingRight()) {
                    // A child that overflows an empty row gets a row of its own, sized to its
                    // height, and the next child starts fresh.
                    if (rowCount == 0) {
                        totalHeight += view.getMeasuredHeight();
                        this.rowItemCounts.add(1);
                        this.rowHeights.add(view.getMeasuredHeight());
                        rowHeight = 0;
                        rowCount = 0;
                        rowWidth = 0;
                    } else {
                        // Otherwise the open row is closed and this child begins the next row; its
                        // width is counted there without the trailing margin.
                        totalHeight += rowHeight;
                        this.rowItemCounts.add(rowCount);
                        this.rowHeights.add(rowHeight);
                        rowWidth = view.getMeasuredWidth();
                        rowHeight = view.getMeasuredHeight();
                        // If this was the last visible child, its one-item row is recorded now,
                        // since no later iteration will close it.
                        if (measuredCount == visibleCount - 1) {
                            this.rowItemCounts.add(1);
                            this.rowHeights.add(rowHeight);
                            totalHeight += rowHeight;
                            rowCount = 1;
                        } else {
                            rowCount = 1;
                        }
                    }
                } else {
                    rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
                    ++rowCount;
                    int maxColumns = this.maxColumns;
                    // A row that reaches maxColumns closes at once, even if width remains.
                    if (rowCount == maxColumns) {
                        this.rowItemCounts.add(maxColumns);
                        this.rowHeights.add(rowHeight);
                        totalHeight += rowHeight;
                        rowHeight = 0;
                        rowCount = 0;
                        rowWidth = 0;
                    } else if (measuredCount == visibleCount - 1) {
                        this.rowItemCounts.add(rowCount);
                        this.rowHeights.add(rowHeight);
                        totalHeight += rowHeight;
                    }
                }
                ++measuredCount;
            }
        }
        // 1073741824 is MeasureSpec.EXACTLY. In other modes the height wraps the rows: rows of 40,
        // 40 and 30 with a rowMargin of 9 and no padding give 110 + 18 = 128.
        if (heightMode != 1073741824) {
            height = totalHeight + (this.getPaddingTop() + this.getPaddingBottom());
            if (this.rowItemCounts.size() > 0) {
                height += this.rowMargin * (this.rowItemCounts.size() - 1);
            }
        }
        this.setMeasuredDimension(width, height);
    }

    public void setColumnMarginWithDp(int n) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setColumnMarginWithDp.(I)V", new Object[]{this, new Integer(n)});
            return;
        }
        // Negative dp is clamped to 0, then converted with unit 1 (COMPLEX_UNIT_DIP) and
        // truncated, so 16dp at density 1.5 gives 24px.
        n = n < 0 ? 0 : n;
        this.columnMargin = (int)TypedValue.applyDimension(1, (float)n, this.getContext().getResources().getDisplayMetrics());
        // The gap changes both measurement and placement, so a new layout pass is requested.
        this.requestLayout();
        this.invalidate();
    }

    public void setMaxColumn(int n) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMaxColumn.(I)V", new Object[]{this, new Integer(n)});
            return;
        }
        // Values below 1 become 1, so every row can hold at least one child.
        this.maxColumns = n < 1 ? 1 : n;
        this.requestLayout();
        this.invalidate();
    }

    public void setRowMarginWithDp(int n) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setRowMarginWithDp.(I)V", new Object[]{this, new Integer(n)});
            return;
        }
        n = n < 0 ? 0 : n;
        // Uses the same clamping and truncation as the column gap: 3dp at density 2.75 is 8.25,
        // stored as 8.
        this.rowMargin = (int)TypedValue.applyDimension(1, (float)n, this.getContext().getResources().getDisplayMetrics());
        this.requestLayout();
        this.invalidate();
    }

}
