/*
 * Adds spacing around RecyclerView photo items based on each item's direction value. Direction 1
 * puts the spacing on the left, and direction 0 puts it on the right. Every item in range also
 * gets twice the spacing on top. The item list is shared with the caller and read again on each
 * layout pass, so it must stay aligned with the adapter's positions.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.PhotoItemBean;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public List<PhotoItemBean> items;
    private int spacing;

    public SpacesItemDecoration(int spacing, List<PhotoItemBean> items) {
        // The spacing arrives in dp and is stored in pixels, so getItemOffsets does no conversion.
        this.spacing = DensityUtil.dp2px(spacing);
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter position is -1 for a view being removed, and it can also pass the end of a
        // shorter list. In both cases the offsets are left untouched.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Direction values other than 0 and 1 leave the left and right offsets as they were. For
        // example, with spacing converted to 6px, direction 1 gives left 6, right 0 and top 12.
        switch (items.get(position).getDirection()) {
            case 1:
                outRect.left = spacing;
                outRect.right = 0;
                break;
            case 0:
                outRect.left = 0;
                outRect.right = spacing;
                break;
        }
        outRect.top = spacing * 2;
    }
}
