package com.syvero.libs.view.recycler.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.header.BaseViewHolder2;

/**
 * A recycler row: the row's view holder (a BaseViewHolder2 of the host and the item type), whose
 * content view is the row view.
 */
public class HolderRecycler<TH, TI> extends RecyclerView.ViewHolder {

    private final BaseViewHolder2<TH, TI> viewHolder;

    public HolderRecycler(BaseViewHolder2<TH, TI> viewHolder) {
        super(viewHolder.getContentView());
        this.viewHolder = viewHolder;
    }

    public BaseViewHolder2<TH, TI> getViewHolder() {
        return viewHolder;
    }
}
