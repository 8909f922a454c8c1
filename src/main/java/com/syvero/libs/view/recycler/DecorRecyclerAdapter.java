package com.syvero.libs.view.recycler;

import com.syvero.libs.view.recycler.holder.HolderRecycler;

import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * A BaseRecyclerAdapter whose rows are bound through bindViewInner, so a subclass can dress a row
 * (an extra add cell, a title, a drag state) around the plain bind. mItems is the adapter's item
 * list.
 */
public abstract class DecorRecyclerAdapter<TH, TI> extends BaseRecyclerAdapter<TH, TI> {

    /** The recycler holder this adapter makes for each row. */
    public static class SimpleHolder<TH, TI> extends HolderRecycler<TH, TI> {
        public SimpleHolder(BaseViewHolder2<TH, TI> viewHolder) {
            super(viewHolder);
        }

        /** Gives the row an item (null for a cell without one) and its position. */
        public void bindView(TI item, int position) {
            getViewHolder().setDataAndExtra(item, position);
        }
    }

    public List<TI> mItems;

    public DecorRecyclerAdapter(TH container, List<TI> items) {
        super(container, items);
        this.mItems = items;
    }

    @Override
    public HolderRecycler<TH, TI> newHolder(BaseViewHolder2<TH, TI> viewHolder) {
        return new SimpleHolder<>(viewHolder);
    }

    @Override
    public void onBindViewHolder(HolderRecycler<TH, TI> holder, int position) {
        bindViewInner(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void bindViewInner(HolderRecycler holder, int position) {
        if (holder instanceof SimpleHolder) {
            bindViewInner((SimpleHolder<TH, TI>) holder, position);
        } else {
            bindCommonView(holder, position);
        }
    }

    public void bindViewInner(SimpleHolder<TH, TI> holder, int position) {
        bindCommonView(holder, position);
    }
}
