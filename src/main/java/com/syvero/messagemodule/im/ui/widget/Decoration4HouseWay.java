/*
 * Adds a 10dp gap above every item except adapter position 0 and draws nothing.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils2;

public class Decoration4HouseWay extends RecyclerView.ItemDecoration {

    /**
     * Converted from dp to pixels once, when the decoration is created.
     */
    private int DividerHeight = DensityUtils2.dp2px(10.0F);

    @Override

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        //顶部留出 DividerHeight，第一个不需要
        outRect.set(0, position == 0 ? 0 : DividerHeight, 0, 0);
    }
}
