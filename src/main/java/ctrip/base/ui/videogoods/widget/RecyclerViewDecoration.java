/*
 * Item decoration for a linear RecyclerView that leaves a dividerSize gap after each item but the
 * last. After the items are drawn, it paints a bar of that thickness for each visible child but
 * the last. The orientation picks right or bottom gaps, and the four space values inset the bars
 * from the list's edges; setColor changes the paint used for all bars.
 */
package ctrip.base.ui.videogoods.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    /**
     * Color 0 is fully transparent, so the bars stay invisible until setColor is called.
     */
    private static final int DEFAULT_DIVIDER_COLOR = 0;
    private int orientation;

    private int leftSpace;
    private int rightSpace;
    private int topSpace;
    private int bottomSpace;
    private int dividerSize;


    public RecyclerViewDecoration(int orientation, int leftSpace,int rightSpace,int topSpace,int bottomSpace,int dividerSize) {
        super();
        this.orientation = orientation;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(DEFAULT_DIVIDER_COLOR);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = state.getItemCount();
        final int itemPosition = parent.getChildAdapterPosition(view);
        // The last adapter item gets no gap; a view with no adapter position (-1) still gets one.
        if (itemPosition != itemCount - 1) {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.right = dividerSize;
            } else {
                outRect.bottom = dividerSize;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDivider(c, parent);
        } else {
            drawHorizontalDivider(c, parent);
        }
    }

    private void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        final int top = topSpace;
        final int bottom = parent.getHeight() - bottomSpace;
        int childCount = parent.getChildCount();
        // With fewer than two children there is no space between items to paint.
        if (childCount < 2) {
            return;
        }
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // The bar starts at the child's left edge, is dividerSize wide, and spans the height
            // less topSpace and bottomSpace.
            final int left = child.getLeft();
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {
        final int left = leftSpace;
        final int right = parent.getWidth() - rightSpace;
        int childCount = parent.getChildCount();
        if (childCount < 2) {
            return;
        }
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // The bar fills the gap that getItemOffsets reserved below the child, across the width
            // less leftSpace and rightSpace.
            final int top = child.getBottom();
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
