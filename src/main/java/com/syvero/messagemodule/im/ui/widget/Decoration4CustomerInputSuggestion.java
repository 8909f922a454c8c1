/*
 * Draws a thin divider under each visible suggestion row except the last visible one, inset 20dp
 * on both sides. getItemOffsets reserves that same height below every row, so the lines fall into
 * empty gaps instead of over row content.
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
 * 只为客户输入下列表用的，所以有很不通用的地方
 *
 */

public class Decoration4CustomerInputSuggestion extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * This height is in pixels, not dp. It is shared by the reserved offset and the drawn bounds,
     * so the two stay equal.
     */
    private int dividerHeight = 1;

    public Decoration4CustomerInputSuggestion(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.im_divideredadada);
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
            // The line starts just past the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // childCount counts only attached children, so this skips the last row on screen, not
            // necessarily the last adapter item.
            if (i < childCount - 1) {
                mDivider.setBounds(left + DensityUtils2.dp2px(20.0F), top, right - DensityUtils2.dp2px(20.0F), bottom);
                mDivider.draw(c);
            }

        }
    }

    @Override

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 在每一个 item 的下方都预留出画分割线的空间
        int position = parent.getChildAdapterPosition(view);
        // The gap is reserved under every item, so the last item gets a blank gap with no line
        // drawn in it.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
