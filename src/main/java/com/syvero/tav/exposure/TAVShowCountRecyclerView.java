/*
 * Runs TAVOpenApi.checkExposures on itself each time the scroll state turns idle, by overriding
 * RecyclerView's own state hook rather than adding a listener.
 */
package com.syvero.tav.exposure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.tav.uelog.TAVOpenApi;

/** A RecyclerView that records the pending exposures of its shown items when scrolling stops. */
public class TAVShowCountRecyclerView extends RecyclerView {

    public TAVShowCountRecyclerView(Context context) {
        super(context);
    }

    public TAVShowCountRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TAVShowCountRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state triggers the check, so a fling is checked once when it stops rather
        // than on every frame.
        if (state == SCROLL_STATE_IDLE) {
            TAVOpenApi.checkExposures(this);
        }
    }
}
