/*
 * Adds an idle-state scroll listener that hands the RecyclerView to TAVOpenApi.checkExposures, the
 * same check TAVShowCountRecyclerView runs, without subclassing the view.
 */
package com.syvero.tav.exposure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.tav.uelog.TAVOpenApi;

/** Makes a plain RecyclerView record its items' pending exposures when scrolling stops. */
public class RecyclerViewShowCountUtils {

    public static void recordViewShowCount(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Dragging and settling states are skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TAVOpenApi.checkExposures(rv);
                }
            }
        });
    }
}
