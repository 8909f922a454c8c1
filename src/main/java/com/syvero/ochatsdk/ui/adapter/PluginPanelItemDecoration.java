/*
 * Gives every item a top gap of topOffset pixels; the super call first sets all four offsets to
 * zero, so the other sides stay at zero.
 */
package com.syvero.ochatsdk.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PluginPanelItemDecoration extends RecyclerView.ItemDecoration {

    private int topOffset;

    public PluginPanelItemDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = topOffset;
    }
}
