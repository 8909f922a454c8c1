package com.syvero.publishhouse.draghelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the draggable photo lists.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /** The item the row shows, as the adapter last bound it. */
    public Object itemData;


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's position in the adapter, as the drag helper moves it. */
    public int getItemPosition() {
        return getAdapterPosition();
    }
}
