/*
 * Reserves a 10dp gap below every RecyclerView item and paints a transparent ColorDrawable into
 * each gap, spanning the parent's width inside its left and right padding. getItemOffsets makes
 * room for the gap, and onDraw then fills it for each child currently attached.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Decoration4OrderList extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private int dividerHeight;

    public Decoration4OrderList(Context context) {
        divider = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));  //设置间隙颜色
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());//设置间隙大小10dp
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        final int start = parent.getPaddingLeft();
        final int end = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are iterated, so gaps are painted just for items currently laid
        // out, including the last one.
        final int dividerCount = parent.getChildCount();
        for (int i = 0; i < dividerCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap starts below the child's bottom margin, so the painted strip sits in the
            // space that getItemOffsets reserved.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;
            divider.setBounds(start, top, end, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same bottom offset, the last one included, so the list ends with a
        // 10dp gap.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
