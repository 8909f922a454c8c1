/*
 * Spacing and painting are driven by the same hasDivider check, so space is reserved exactly where
 * a line is drawn. getItemOffsets leaves a gap of dividerHeight pixels after each row, and onDraw
 * fills that gap with the shared paint. Any orientation value other than 1 is treated as
 * horizontal. The setters only change fields that are read on the next offset or draw pass, so a
 * change shows once the list lays out or redraws again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain line between the rows of a list: {@code orientation} 1 (vertical list) draws it under each row,
 * 0 (horizontal list) right of each item; the last row gets one only with setShowLastDivider(true).
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();
    private int dividerHeight = 1;
    private boolean showLastDivider = true;

    public LineItemDecoration(int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFEEEEEE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    /**
     * A child with no adapter position gets neither space nor a line. With showLastDivider false
     * and 5 items, positions 0 to 3 pass (position < 4) and position 4 does not. A missing adapter
     * gives count 0, so then only showLastDivider lets a row through.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // The strip starts at the row's bottom edge, or at the item's right edge when
            // horizontal, and is dividerHeight deep, which matches the gap getItemOffsets left for
            // it.
            if (orientation == 1) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
