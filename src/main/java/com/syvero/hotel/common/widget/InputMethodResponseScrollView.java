package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * A form's scroll view that answers the soft keyboard: when the keyboard opens (the view gets
 * shorter) while a field mapped with mapNextView has the focus, it scrolls so that the field's
 * next view (the following field or the confirm button) shows above the keyboard.
 */
public class InputMethodResponseScrollView extends ScrollView {
    private final Map<View, View> nextViews = new HashMap<View, View>();

    public InputMethodResponseScrollView(Context context) {
        super(context);
    }

    public InputMethodResponseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodResponseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For the mapped fields: a field that takes the focus while the keyboard is already open also
     * brings its next view into sight.
     */
    public final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final View next = hasFocus ? nextViews.get(v) : null;
            if (next != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToShow(next);
                    }
                });
            }
        }
    };

    /** While focusView has the focus, nextView is kept in sight above the keyboard. */
    public void mapNextView(View focusView, View nextView) {
        nextViews.put(focusView, nextView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || h >= oldh) {
            return;
        }
        View focused = findFocus();
        final View next = focused == null ? null : nextViews.get(focused);
        if (next != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToShow(next);
                }
            });
        }
    }

    private void scrollToShow(View view) {
        int bottom = view.getHeight();
        View v = view;
        while (v != null && v != this) {
            bottom += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return;
        }
        int overflow = bottom - (getScrollY() + getHeight() - getPaddingBottom());
        if (overflow > 0) {
            smoothScrollBy(0, overflow);
        }
    }
}
