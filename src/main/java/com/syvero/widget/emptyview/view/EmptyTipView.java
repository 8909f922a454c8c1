/*
 * Builds a vertical, centred panel with an optional title line above a tip line, and shows or
 * hides itself as an empty-state host.
 */
package com.syvero.widget.emptyview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import widget.empty.EmptyViewHost;

/** An empty-state panel of a title and a tip line, centred; an empty title is left out. */
public class EmptyTipView extends LinearLayout implements EmptyViewHost {

    public EmptyTipView(Context context, String title, String tip) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A null or empty title adds no view, so the tip line sits alone in the centre.
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            addView(titleView);
        }
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        addView(tipView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setHidden(boolean hidden) {
        // GONE, not INVISIBLE, so a hidden panel takes no room in the frame around it.
        setVisibility(hidden ? GONE : VISIBLE);
    }
}
