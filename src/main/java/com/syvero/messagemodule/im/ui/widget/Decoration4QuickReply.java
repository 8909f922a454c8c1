/*
 * Draws 2px dividers for the quick-reply list. Every visible row gets a line under it, inset 20dp
 * on each side, except the last visible row, whose line spans the full padded width. An extra
 * full-width line is drawn above the first visible child. getItemOffsets reserves only the bottom
 * gaps.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils2;

import com.syvero.messagemodule.R;

/**
 * 只为房东输入下列快捷回复用的，所以有很不通用的地方
 *
 */

public class Decoration4QuickReply extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * The height is in pixels and is used both for the bottom offset and for each drawn line.
     */
    private int dividerHeight = 2;

    public Decoration4QuickReply(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.im_dividere9e9e9);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // Example: with four rows attached, rows 0 to 2 get inset lines and row 3 gets a
            // full-width line.
            if (i < childCount - 1) {
                mDivider.setBounds(left + DensityUtils2.dp2px(20.0F), top, right - DensityUtils2.dp2px(20.0F), bottom);
            } else {
                mDivider.setBounds(left, top, right, bottom);
            }
            mDivider.draw(c);
            // No top offset is reserved, so this line is drawn in the 2px just above the first
            // attached child's top edge, over whatever lies there.
            if (i == 0) {
                final int top2 = child.getTop() - params.topMargin - dividerHeight;
                final int bottom2 = top2 + dividerHeight;
                mDivider.setBounds(left, top2, right, bottom2);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom space is reserved, so the top line from drawVertical has no gap of its own.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
