package com.syvero.hotel.find.v;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list of the discovery pages; a layout pass that meets the adapter in the middle of a
 * data change (index out of bounds) is dropped instead of ending the app, the next pass lays out.
 */
public class FindLinearLayoutManager extends LinearLayoutManager {

    public FindLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("FindLinearLayoutManager", "layout skipped", e);
        }
    }
}
