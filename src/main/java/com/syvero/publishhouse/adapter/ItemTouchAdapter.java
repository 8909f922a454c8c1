package com.syvero.publishhouse.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows can be dragged to reorder: told of each move, and when a row is picked up and put down. */
public interface ItemTouchAdapter {

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
