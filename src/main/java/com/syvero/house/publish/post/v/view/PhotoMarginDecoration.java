/*
 * Adds 3dp, read once at construction, on all four sides of every grid cell, so neighbouring
 * photos end up 6dp apart and the outer edge gets 3dp.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.R;

public class PhotoMarginDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public PhotoMarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.publish_house_view_size_3dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
