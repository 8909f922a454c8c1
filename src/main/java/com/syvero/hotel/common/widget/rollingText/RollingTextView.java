package com.syvero.hotel.common.widget.rollingText;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the home search box whose new text rolls in from below (the old text is replaced
 * and the view slides up into place); the same text again does not roll.
 */
public class RollingTextView extends AppCompatTextView {
    private static final long ROLL_DURATION = 300;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text, rolling it in when it differs from the text shown now. */
    public void setRollingText(CharSequence text) {
        if (TextUtils.equals(getText(), text)) {
            return;
        }
        setText(text);
        if (getHeight() > 0) {
            TranslateAnimation roll = new TranslateAnimation(0, 0, getHeight(), 0);
            roll.setDuration(ROLL_DURATION);
            startAnimation(roll);
        }
    }

    public void rollTo(CharSequence text) {
        setRollingText(text);
    }

    public void animateText(CharSequence text) {
        setRollingText(text);
    }
}
