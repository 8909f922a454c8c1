/*
 * Paints the im_dividere9e9e9 drawable between RecyclerView children, as horizontal lines for
 * VERTICAL_LIST or vertical lines for HORIZONTAL_LIST. The constructor fixes the orientation
 * through setOrientation, and onDraw uses it to pick drawVertical or drawHorizontal.
 * getItemOffsets uses the same orientation to reserve dividerHeight pixels after every item, plus
 * before the item at adapter position 0. A non-null static $flashChange makes each method forward
 * its call through _access$dispatch and skip its own body.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;

import unnamed.DensityUtils2;

/**
 * @desc :列表分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final long serialVersionUID = 8945996497017555415L;


    /**
     * orientation must be LinearLayout.HORIZONTAL or VERTICAL; any other value makes
     * setOrientation throw IllegalArgumentException, so construction fails.
     */
    public DividerItemDecoration(Context context, int orientation) {


        mDivider = context.getResources().getDrawable(R.drawable.im_dividere9e9e9);

        setOrientation(orientation);
    }

    public static transient volatile FlashChange $flashChange;

    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;

    /**
     * Pixel size of the gap reserved by getItemOffsets and of the lines drawn by drawHorizontal;
     * drawVertical uses its own dp(0.82f) thickness instead.
     */
    private int dividerHeight = 2;
    private int mOrientation;
    private Drawable mDivider;

    public void setOrientation(int orientation) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setOrientation.(I)V", this, orientation);
            return;
        }
        // Checked here so that onDraw and getItemOffsets can treat every value other than
        // VERTICAL_LIST as horizontal.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", this, c, parent, state);
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("drawVertical.(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;)V", this, c, parent);
            return;
        }
        final int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            // Line thickness comes from DensityUtils2.dp(0.82f) rather than dividerHeight, so it
            // need not match the 2-pixel gap reserved below each child.
            int bottom = top + DensityUtils2.dp(0.82f);
            // Every line except the one under the child at the highest index is inset by dp(20f)
            // on both sides. With three children, the lines under indices 0 and 1 are inset, and
            // the line under index 2 spans from padding to padding.
            int leftM = (i == (childCount -1) ? 0 : DensityUtils2.dp(20f));
            mDivider.setBounds(left + leftM, top, right - leftM, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {

        if ($flashChange != null) {
            $flashChange._access$dispatch("drawHorizontal.(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;)V", this, c, parent);
            return;
        }
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            // A vertical strip dividerHeight wide starts at the child's right edge plus its right
            // margin and runs the full padded height.
            int right = left + dividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
            // The first attached child also gets a strip to its left, matching the leading offset
            // getItemOffsets gives adapter position 0.
            if (i == 0) {
                int x2 = child.getLeft() - params.leftMargin;
                mDivider.setBounds(x2 - dividerHeight, top, x2, bottom);
                mDivider.draw(c);
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", this, outRect, view, parent, state);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Horizontal lists take the else branches, which mirror the vertical ones on the left and
        // right sides.
        if (mOrientation == VERTICAL_LIST) {
            if (position == 0) {
                outRect.set(0, dividerHeight, 0, dividerHeight);
            } else {
                outRect.set(0, 0, 0, dividerHeight);
            }
        } else {
            if (position == 0) {
                outRect.set(dividerHeight, 0, dividerHeight, 0);
            } else {
                outRect.set(0, 0, dividerHeight, 0);
            }
        }


    }
}
