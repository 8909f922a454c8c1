package com.syvero.hotel.find.v.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of an article list; the row's view is the item view itself. */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }
}
