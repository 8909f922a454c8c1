package com.syvero.widget.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.syvero.widget.refreshlayout.SmartRefreshLayout;
import com.syvero.widget.refreshlayout.constant.RefreshState;

import refresh.KeywordSearchRequester;
import refresh.RefreshHeader;
import refresh.RefreshLayout;

/**
 * A header with a second floor: pulled past floorRage header heights and let go, it asks its
 * listener and, if allowed, opens over the whole layout until finishTwoLevel. The refresh header
 * inside it (a ClassicsHeader) is told every state change.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    private float maxRage = 2.5f;
    private float floorRage = 1.9f;
    private int floorDuration = 1000;
    private boolean enableTwoLevel = true;
    private boolean enablePullToCloseTwoLevel = true;
    private KeywordSearchRequester twoLevelListener;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far the header may be pulled, in header heights. */
    public TwoLevelHeader setMaxRage(float rage) {
        maxRage = rage;
        return this;
    }

    public float getMaxRage() {
        return maxRage;
    }

    public float getFloorRage() {
        return floorRage;
    }

    /** How long the second floor takes to open or close, in ms. */
    public TwoLevelHeader setFloorDuration(int duration) {
        floorDuration = duration;
        return this;
    }

    public int getFloorDuration() {
        return floorDuration;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enable) {
        enableTwoLevel = enable;
        return this;
    }

    public boolean isEnableTwoLevel() {
        return enableTwoLevel;
    }

    public TwoLevelHeader setEnablePullToCloseTwoLevel(boolean enable) {
        enablePullToCloseTwoLevel = enable;
        return this;
    }

    public boolean isEnablePullToCloseTwoLevel() {
        return enablePullToCloseTwoLevel;
    }

    public TwoLevelHeader setOnTwoLevelListener(KeywordSearchRequester listener) {
        twoLevelListener = listener;
        return this;
    }

    public KeywordSearchRequester getOnTwoLevelListener() {
        return twoLevelListener;
    }

    /** Closes the second floor: the layout goes back to rest. */
    public TwoLevelHeader finishTwoLevel() {
        ViewParent parent = getParent();
        if (parent instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) parent).finishTwoLevel();
        }
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                ((RefreshHeader) child).onStateChanged(layout, oldState, newState);
            }
        }
    }
}
