/*
 * Sizes a grid to the total height of its rows when that total exceeds the height spec size, and
 * otherwise leaves measuring to GridLayoutManager. onMeasure steps through the first item of each
 * row and calls measureChild, which measures that item and writes its size plus margins into the
 * shared childSize array. The row stride is the span count given to the constructor.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

public class WrapHeightGridLayoutManager extends GridLayoutManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9208774672046312568L;
    /**
     * Output buffer reused by every measureChild call: index 0 holds width, index 1 holds height,
     * both including margins.
     */
    private int[] childSize = new int[2];
    /**
     * Copy of the constructor's span count; it is the row stride onMeasure uses.
     */
    private int spanCount;

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMeasure.(Landroid/support/v7/widget/RecyclerView$n;Landroid/support/v7/widget/RecyclerView$s;II)V", this, recycler, state, new Integer(widthSpec), new Integer(heightSpec));
            return;
        }
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int height = 0;
        int pos = 0;
        // sum the height of the first item of every row
        while (pos < getItemCount()) {
            measureChild(recycler, pos, View.MeasureSpec.makeMeasureSpec(pos, 0), View.MeasureSpec.makeMeasureSpec(pos, 0), this.childSize);
            height += this.childSize[1];
            pos += this.spanCount;
        }
        // A spec size of 0 makes any row with height take this branch; with a total of 240 against
        // size 200, the measured height is 200 if the mode equals the constant below and 240
        // otherwise.
        if (height > heightSize) {
            setMeasuredDimension(widthSize, heightMode == 1073741824 ? heightSize : height);
            return;
        }
        // When the rows fit within the spec size, GridLayoutManager measures as usual.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /**
     * Fetches the view for the position, measures it within the given specs minus padding and
     * decorations, then writes its decorated size plus margins into measuredDimension before
     * recycling the view.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/support/v7/widget/RecyclerView$n;III[I)V", this, recycler, new Integer(position), new Integer(widthSpec), new Integer(heightSpec), measuredDimension);
            return;
        }
        View view = recycler.getViewForPosition(position);
        super.measureChildWithMargins(view, 0, 0);
        if (view != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, ((getPaddingLeft() + getPaddingRight()) + getDecoratedLeft(view)) + getDecoratedRight(view), lp.width), ViewGroup.getChildMeasureSpec(heightSpec, ((getPaddingTop() + getPaddingBottom()) + getPaddingBottom()) + getDecoratedBottom(view), lp.height));
            measuredDimension[0] = (getDecoratedMeasuredWidth(view) + lp.leftMargin) + lp.rightMargin;
            measuredDimension[1] = (getDecoratedMeasuredHeight(view) + lp.bottomMargin) + lp.topMargin;
            recycler.recycleView(view);
        }
    }
}
