/*
 * A horizontal row built in code: a title TextView sized to its text and a right-aligned value
 * TextView. Unlike ListEditText, the value cannot be typed; it changes only through setText.
 */
package com.syvero.project.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: a title on the left and the chosen value on the right (the row itself is
 * tapped to choose).
 */
public class ListTextView extends LinearLayout {

    private TextView titleView;
    private TextView valueView;

    public ListTextView(Context context) {
        super(context);
        init(context);
    }

    public ListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the value all the width left after the title.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setText(CharSequence text) {
        valueView.setText(text);
    }

    public String getText() {
        // Returns the shown value, or "" when none has been set.
        return valueView.getText().toString();
    }

    /** colorRes is a colour resource id. */
    public void setValueTvColor(int colorRes) {
        // The id is resolved through this view's resources at call time, so a raw colour value
        // passed here would be looked up as an id.
        valueView.setTextColor(getResources().getColor(colorRes));
    }
}
