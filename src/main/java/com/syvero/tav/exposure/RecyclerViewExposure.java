/*
 * Reports first exposures for any RecyclerView without subclassing it, by attaching a scroll
 * listener and a layout change listener that share one set of positions already seen.
 */
package com.syvero.tav.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells a listener about each item position of a RecyclerView the first time it is on screen,
 * after each layout and when scrolling stops.
 */
public class RecyclerViewExposure {
    private static final RecyclerViewExposure INSTANCE = new RecyclerViewExposure();

    public interface RecyclerViewExposureListener {
        void onRecyclerViewExposure(View view, int position);
    }

    public static RecyclerViewExposure getInstance() {
        return INSTANCE;
    }

    public void recordViewShowCount(final RecyclerView recyclerView, final RecyclerViewExposureListener listener) {
        // One set per call, kept alive by the listeners, which are never removed; calling this
        // twice on the same view gives two sets and doubled reports.
        final Set<Integer> seen = new HashSet<>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    report(rv, listener, seen);
                }
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                report(recyclerView, listener, seen);
            }
        });
    }

    private static void report(RecyclerView rv, RecyclerViewExposureListener listener, Set<Integer> seen) {
        Rect rect = new Rect();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int position = rv.getChildAdapterPosition(child);
            // Keyed by adapter position, so after the data changes a position already seen stays
            // silent; getGlobalVisibleRect is true when any part of the child is on screen.
            // Children at positions 3, 4 and 5, then 5, 6 and 7, give calls for 3, 4 and 5, then
            // only 6 and 7.
            if (position != RecyclerView.NO_POSITION && child.getGlobalVisibleRect(rect) && seen.add(position)) {
                listener.onRecyclerViewExposure(child, position);
            }
        }
    }
}
