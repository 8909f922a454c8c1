/*
 * Base holder for chat rows that adds 20 dp of extra top padding to the first message. The
 * layout's own top padding is captured once in the constructor, so every bind sets an absolute
 * value and the padding never builds up across reuse.
 */
package com.syvero.ochatsdk.ui.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.ochatsdk.ui.adapter.MessageAdapter;

import unnamed.DisplayUtil;

public class IMBaseVH extends RecyclerView.ViewHolder {
    private MessageAdapter adapter;
    private int paddingTop;

    public IMBaseVH(MessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        paddingTop = itemView.getPaddingTop();
    }

    public void updatePaddingForPosition(int position) {
        if (adapter.isFirstMessagePosition(position)) {
            itemView.setPadding(itemView.getPaddingLeft(), paddingTop + DisplayUtil.dpToPx(20.0F), itemView.getPaddingRight(), itemView.getPaddingBottom());
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), paddingTop, itemView.getPaddingRight(), itemView.getPaddingBottom());
        }
    }

}
