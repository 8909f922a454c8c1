/*
 * Lays out children as a grid with a fixed number of columns, a 10px margin on each side, and thin
 * divider lines drawn in the gaps. onMeasure works out a cell width from the available width, then
 * sizes the group from the first child's measured size. onLayout places the children row by row
 * and records divider segments, which dispatchDraw paints over the children.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * 自定义按钮组
 */
public class TJFilterMoreViewGroup extends ViewGroup {
    /**
     * One straight segment in px, in this group's coordinates, running from (startX, startY) to
     * (endX, endY).
     */
    public class DividerLine {
        public int startX;
        public int endX;
        public int startY;
        public int endY;
    }

    /**
     * Number of columns; it is a divisor in onMeasure, measureHeight and layoutChild, so it must
     * be above zero.
     */
    public int hItemCount = 4;
    /**
     * These two spacings start out in dp; init converts them to px.
     */
    private int horizontalSpacing = 15;
    private int verticalSpacing = 10;
    private int dividerColor = 0xFF888888;
    private int dividerWidth = 1;

    private int containerWidth;
    private int itemWidth;

    private Context context;

    private List<DividerLine> horizontalDividers = new ArrayList<>();
    private List<DividerLine> verticalDividers = new ArrayList<>();

    private Paint paint;

    public TJFilterMoreViewGroup(Context context) {
        super(context);
        init(context);
    }

    public TJFilterMoreViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TJFilterMoreViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Converts the spacings from dp to px and creates the divider paint.
     */
    private void init(Context context) {
        this.context = context;
        // From here on the spacings hold px values, and all later layout arithmetic treats them as
        // px.
        horizontalSpacing = DensityUtils.dp2px(this.context, horizontalSpacing);
        verticalSpacing = DensityUtils.dp2px(this.context, verticalSpacing);
        paint = new Paint();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The 20 covers the 10px margin on each side that layoutChild uses; for example, width
        // 1080, spacing 45px and 4 columns give (1080 - 20 - 135) / 4 = 231.
        itemWidth = (containerWidth - 20 - horizontalSpacing * (hItemCount - 1)) / hItemCount;
        // Children must be measured after itemWidth is set, because measureChildItem reads it, and
        // before the group's own size, because measureWidth and measureHeight read the first
        // child's measured size.
        measureAllChildren();
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void measureAllChildren() {
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                measureChildItem(childView);
            }
        }
    }

    private void measureChildItem(View childView) {
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        // A fixed child width is kept, MATCH_PARENT fills the cell exactly, and any other value
        // may take up to the cell width.
        int widthMeasureSpec = layoutParams.width >= 0 ? MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY)
                : (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY) : MeasureSpec
                .makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST));
        // Without a fixed height the child picks its own height, up to a fixed bound.
        int heightMeasureSpec = layoutParams.height >= 0 ? MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(
                1073741820, MeasureSpec.AT_MOST);
        childView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = 0;
        if (specMode == MeasureSpec.AT_MOST) {
            int childCount = getChildCount();
            if (childCount > 0) {
                // Rows are childCount / hItemCount rounded up, and height is rows times the first
                // child's height plus the gaps between rows plus the 20px margin; for example, 6
                // children in 4 columns with height 100 and spacing 30 give 2*100 + 30 + 20 = 250,
                // capped at the spec size.
                int childHeight = (int) Math.ceil((double) childCount / hItemCount) * getChildAt(0).getMeasuredHeight() + (int) Math.ceil((double) childCount / hItemCount) * verticalSpacing - verticalSpacing + 20;
                size = (specSize > childHeight ? childHeight : specSize);
            }
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            int childCount = getChildCount();
            if (childCount > 0)
                size = (int) Math.ceil((double) childCount / hItemCount) * getChildAt(0).getMeasuredHeight() + (int) Math.ceil((double) childCount / hItemCount) * verticalSpacing - verticalSpacing + 20;
        } else {
            size = specSize;
        }
        return size;
    }

    public int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = 0;
        if (specMode == MeasureSpec.AT_MOST) {
            int childCount = getChildCount();
            if (childCount > 0) {
                // Width counts at most hItemCount columns, so a single row of 3 children in 4
                // columns is 3 cells and 2 gaps wide, plus the 20px margin.
                int childWidth = childCount > hItemCount ? hItemCount * getChildAt(0).getMeasuredWidth() + (hItemCount - 1) * horizontalSpacing + 20 : childCount * getChildAt(0).getMeasuredWidth() + (childCount - 1) * horizontalSpacing + 20;
                size = (specSize > childWidth ? childWidth : specSize);
            }
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            int childCount = getChildCount();
            if (childCount > 0) {
                size = childCount > hItemCount ? hItemCount * getChildAt(0).getMeasuredWidth() + (hItemCount - 1) * horizontalSpacing + 20 : childCount * getChildAt(0).getMeasuredWidth() + (childCount - 1) * horizontalSpacing + 20;
            }
        } else {
            // An EXACTLY spec is used as given, whatever size the children need.
            size = specSize;
        }
        return size;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both lists are rebuilt from scratch on each layout, so dividers from an earlier layout
        // with other children or sizes are never drawn.
        horizontalDividers.clear();
        verticalDividers.clear();
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++)
                layoutChild(i);
        }
    }

    /**
     * Places the child at the given index in the grid and records the divider beside or below it.
     */
    private void layoutChild(int i) {
        int width = getChildAt(i).getMeasuredWidth();
        int height = getChildAt(i).getMeasuredHeight();
        // The column is i % hItemCount and the row is i / hItemCount; with 4 columns, child 5 sits
        // in column 1, row 1, so left = width + 10 + horizontalSpacing.
        int left = i % hItemCount * width + 10 + i % hItemCount * horizontalSpacing;
        int right = i % hItemCount * width + 10 + i % hItemCount * horizontalSpacing + width;
        int top = i / hItemCount * height + 10 + i / hItemCount * verticalSpacing;
        int bottom = i / hItemCount * height + 10 + i / hItemCount * verticalSpacing + height;

        getChildAt(i).layout(left, top, right, bottom);
        // A child outside the last column gets a vertical line in the middle of the gap to its
        // right, shortened by its top and bottom padding.
        if ((i + 1) % hItemCount != 0) {
            DividerLine divider = new DividerLine();
            divider.startX = right + horizontalSpacing / 2;
            divider.startY = top + getChildAt(i).getPaddingTop();
            divider.endX = right + horizontalSpacing / 2;
            divider.endY = bottom - getChildAt(i).getPaddingBottom();
            verticalDividers.add(divider);
        }
        // 当前View不是最后一个时，底部添加线
        else if (i + 1 < getChildCount()) {
            // The line spans the full measured width and sits halfway down the gap below the row,
            // giving one line per row break.
            DividerLine divider = new DividerLine();
            divider.startX = 0;
            divider.startY = bottom + verticalSpacing / 2;
            divider.endX = getMeasuredWidth();
            divider.endY = bottom + verticalSpacing / 2;
            horizontalDividers.add(divider);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Dividers are drawn after the children so they appear on top of them.
        super.dispatchDraw(canvas);
        drawDividers(canvas);
    }

    private void drawDividers(Canvas canvas) {
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);

        drawHorizontalDividers(canvas);
        drawVerticalDividers(canvas);
    }

    private void drawHorizontalDividers(Canvas canvas) {

        for (int i = 0, size = horizontalDividers.size(); i < size; i++) {
            DividerLine line = horizontalDividers.get(i);
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, paint);
        }
    }

    private void drawVerticalDividers(Canvas canvas) {
        for (int i = 0, size = verticalDividers.size(); i < size; i++) {
            DividerLine line = verticalDividers.get(i);
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, paint);
        }
    }

    public void setDividerColor(int color) {
        // An unchanged color skips the redraw; otherwise invalidate repaints the dividers through
        // dispatchDraw with the new color.
        if (dividerColor == color) {
            return;
        }
        dividerColor = color;
        invalidate();
    }

    public void setH_Item_Count(int v) {
        // The new count is read on the next measure and layout pass.
        hItemCount = v;
    }
}
