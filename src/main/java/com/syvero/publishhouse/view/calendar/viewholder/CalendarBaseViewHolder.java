package com.syvero.publishhouse.view.calendar.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the calendar list's holders: inflates the given layout into the list and binds one item.
 */
public abstract class CalendarBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public CalendarBaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void onBindTargetViewHolder(CalendarBaseViewHolder holder, T item);
}
