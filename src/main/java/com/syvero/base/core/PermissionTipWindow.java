/*
 * A popup bar that holds one line of white tip text. The caller sets the text with setTip, then
 * calls show with any view of the window to place the bar across the top of the screen.
 */
package com.syvero.base.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A bar at the top of the screen telling why a permission is asked while the system prompt shows. */
public class PermissionTipWindow extends PopupWindow {
    private final TextView tipView;

    public PermissionTipWindow(Activity activity) {
        // The bar is as wide as the screen and only as tall as its text.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipView = new TextView(activity);
        // 16 dp of padding in pixels, for example 32 px at density 2.0.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(pad, pad, pad, pad);
        tipView.setTextColor(Color.WHITE);
        setContentView(tipView);
        // An ARGB colour: black with about 80% alpha, so the screen shows faintly through the bar.
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void show(View parent) {
        // Calling show again while the bar is up does nothing; setTip can still change the text in
        // place.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.TOP, 0, 0);
        }
    }
}
