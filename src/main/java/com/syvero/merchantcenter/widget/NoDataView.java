/*
 * Stacks a hint above a button-like TextView, centered horizontally. The button starts GONE and
 * takes no room until setButtonText makes it visible.
 */
package com.syvero.merchantcenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An empty list's notice: a hint and, below it, a button (hidden until given text). */
public class NoDataView extends LinearLayout {

    private final TextView hintView;
    private final TextView tvButton;

    public NoDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        hintView = new TextView(context);
        addView(hintView);
        tvButton = new TextView(context);
        tvButton.setVisibility(View.GONE);
        addView(tvButton);
    }

    /**
     * Callers attach the click listener to this view; its text is set through setButtonText.
     */
    public TextView getTvButton() {
        return tvButton;
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    /**
     * Setting any text, even empty, makes the button visible.
     */
    public void setButtonText(String text) {
        tvButton.setText(text);
        tvButton.setVisibility(View.VISIBLE);
    }
}
