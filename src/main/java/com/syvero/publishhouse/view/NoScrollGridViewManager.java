/*
 * Measures a grid so that its height is the sum of its row heights, letting it sit inside a
 * scrolling parent instead of scrolling itself. Only the first item of each row is measured, so
 * each row's height is taken from that item alone.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

public class NoScrollGridViewManager extends GridLayoutManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3795673321117046718L;

    public NoScrollGridViewManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMeasure.(Landroid/support/v7/widget/RecyclerView$n;Landroid/support/v7/widget/RecyclerView$s;II)V", this, recycler, state, new Integer(widthSpec), new Integer(heightSpec));
            return;
        }
        // The base measurement runs first; its result is then replaced by setMeasuredDimension at
        // the end.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        int count = state.getItemCount();
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean heightUnbounded = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED;
        int y = 0;
        // Example: ten items, four spans, each row 100 pixels with no margins, height spec size
        // 250 with a bounded mode: rows start at 0, 4 and 8; y goes 100, 200, and since 200 is
        // below 250 the third row adds another 100 to give 300, which is clamped to 250.
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            if (view != null) {
                // only the first child of every row adds to the height
                if ((heightUnbounded || y < heightSize) && i % getSpanCount() == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height));
                    y += (view.getMeasuredHeight() + layoutParams.bottomMargin) + layoutParams.topMargin;
                }
                // Every position is fetched and handed back to the recycler, including those that
                // were not measured.
                recycler.recycleView(view);
            }
        }
        // Width is taken from the spec size and height is clamped by the spec size unless the
        // height mode is unspecified.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), heightUnbounded ? y : Math.min(heightSize, y));
    }
}
