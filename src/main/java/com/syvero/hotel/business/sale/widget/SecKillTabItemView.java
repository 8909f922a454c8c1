/*
 * Vertical tab item with a time line above a state line, whose text colors follow two flags:
 * checked, set by focus changes or setChecked, and inProgress, set from the state. updateColors
 * gives both lines the active color when checked, otherwise the state text color while in progress
 * or the inactive color once done.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.EnumSecKillState;

public class SecKillTabItemView extends LinearLayout {
    public static final long serialVersionUID = 3471659006611078154L;
    private int activeColor = Color.parseColor("#fd8238");
    private int stateTextColor = Color.parseColor("#333333");
    private int inactiveColor = Color.parseColor("#999999");
    private TextView timeView;
    private TextView stateView;

    private DisplayMetrics displayMetrics;

    public SecKillTabItemView(Context context) {
        super(context);
        initView();
    }

    public SecKillTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecKillTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        displayMetrics = getResources().getDisplayMetrics();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // Focusable so that onFocusChanged can mark the item checked.
        setFocusable(true);

        // One params instance shared by both child views, each wrapping its content.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        timeView = new TextView(getContext());
        timeView.setTextAppearance(getContext(), 2131755840);
        stateView = new TextView(getContext());
        stateView.setTextAppearance(getContext(), 2131755823);

        addView(timeView, layoutParams);
        addView(stateView, layoutParams);

        // Applies initial colors: unchecked and not in progress, so both lines get the inactive
        // color.
        updateColors();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus overrides any earlier setChecked: gaining focus checks the item and losing it
        // unchecks it.
        checked = gainFocus;
        updateColors();
    }

    private boolean checked = false;

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateColors();
    }

    /**
     * Only stores the colors; they take effect on the next updateColors call from setChecked,
     * setState or a focus change.
     */
    public void setStateColor(int activeColor, int stateTextColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.stateTextColor = stateTextColor;
        this.inactiveColor = inactiveColor;
    }

    private boolean inProgress = false;

    public void setState(EnumSecKillState state) {
        stateView.setText(state.text);

        // Only HAVE_DONE counts as finished; every other state is treated as in progress.
        if (state == EnumSecKillState.HAVE_DONE) {
            inProgress = false;
        } else {
            inProgress = true;
        }

        updateColors();
    }

    public void setTime(String time) {
        // Changes the text only; colors are unaffected.
        timeView.setText(time);
    }

    private void updateColors() {
        if (checked) {
            timeView.setTextColor(activeColor);
            stateView.setTextColor(activeColor);
        } else {
            timeView.setTextColor(inProgress ? stateTextColor : inactiveColor);
            stateView.setTextColor(inProgress ? stateTextColor : inactiveColor);
        }
    }
}
