/*
 * Draws horizontal divider lines between the rows of a vertical RecyclerView and reserves room for
 * them. getItemOffsets gives each row 2 pixels below it, and gives the row at adapter position 0
 * another 2 pixels above. drawVertical then paints the im_divider2 drawable into those gaps, inset
 * by DensityUtils2.dp(20f) from both padded edges. When the static $flashChange field is set,
 * every method hands its arguments to that object's _access$dispatch with a signature string
 * instead of running its own body.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.ui.adapter.RecommendAdapter;

import unnamed.DensityUtils2;

public class Decoration4Recommend extends RecyclerView.ItemDecoration {
    public static final long serialVersionUID = 3310959338163518361L;


    public Decoration4Recommend(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.im_divider2);
    }

    public static transient volatile FlashChange $flashChange;
    /**
     * Thickness in pixels of each drawn line, and the same amount getItemOffsets reserves, so a
     * line fills its gap exactly.
     */
    private int dividerHeight = 2;
    private Drawable mDivider;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDraw.(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", this, c, parent, state);
        } else {
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("drawVertical.(Landroid/graphics/Canvas;Landroidx/recyclerview/widget/RecyclerView;)V", this, c, parent);
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // With a RecommendAdapter whose channel name is non-empty, the child at the highest index
        // gets no line below it; any other adapter, or an empty name, draws under all children.
        if (null != parent.getAdapter() && parent.getAdapter() instanceof RecommendAdapter && !TextUtils.isEmpty(((RecommendAdapter) parent.getAdapter()).getChannelName())) {
            childCount--;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child with bottom 300 and bottomMargin 8 gets a line from y 308 to
            // 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            mDivider.setBounds(left + DensityUtils2.dp(20f), top, right - DensityUtils2.dp(20f), bottom);
            mDivider.draw(c);
            // i counts attached children, not adapter positions, so after scrolling the extra top
            // line is drawn above whichever child is first on screen, even where getItemOffsets
            // reserved no top gap.
            if (i == 0) {
                int y2 = child.getTop() - params.topMargin;
                mDivider.setBounds(left + DensityUtils2.dp(20f), y2 - dividerHeight, right - DensityUtils2.dp(20f), y2);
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

        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without an
        // adapter position, which takes the bottom-only branch.
        int position = parent.getChildAdapterPosition(view);
        if ((position == 0)) {
            outRect.set(0, dividerHeight, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

}
