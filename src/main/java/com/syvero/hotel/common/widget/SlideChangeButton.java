/*
 * Keeps one expanded flag and mirrors it in the view's selected state, so a state-list background
 * or text colour can show it. Taps go through onClick to expand or shrink, and each real change
 * reaches the optional listener.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A toggle that is either expanded (selected) or shrunk; a tap switches it, and each change is told to the
 * {@link OnSlideChangeListener}.
 */
public class SlideChangeButton extends TextView implements View.OnClickListener {

    public interface OnSlideChangeListener {
        void onExpand(View view);

        void onShrink(View view);
    }

    private OnSlideChangeListener listener;
    private boolean expanded;

    public SlideChangeButton(Context context) {
        this(context, null);
    }

    public SlideChangeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener. A later setOnClickListener from outside replaces it,
        // and taps then stop toggling.
        setOnClickListener(this);
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        // Returning early when already expanded means the listener hears only real changes,
        // whether they come from a tap or a direct call.
        if (expanded) {
            return;
        }
        expanded = true;
        setSelected(true);
        if (listener != null) {
            listener.onExpand(this);
        }
    }

    public void shrink() {
        // Shrinking an already shrunk button does nothing and tells no one.
        if (!expanded) {
            return;
        }
        expanded = false;
        setSelected(false);
        if (listener != null) {
            listener.onShrink(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            shrink();
        } else {
            expand();
        }
    }
}
