/*
 * Hooks onKeyPreIme, which sees a key before the input method handles it, so the listener is told
 * of a back press even while the keyboard is showing.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** The comment box: tells its listener when back is pressed while the keyboard is up. */
public class CustomPreImeEditText extends AppCompatEditText {

    /**
     * Set through setOnKeyBackListener; with none set, back acts as in a plain EditText.
     */
    public interface OnKeyBackListener {
        void onKeyBack();
    }

    private OnKeyBackListener onKeyBackListener;

    public CustomPreImeEditText(Context context) {
        super(context);
    }

    public CustomPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBackListener(OnKeyBackListener listener) {
        this.onKeyBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is acted on, so one press calls the listener once rather than twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onKeyBackListener != null) {
            onKeyBackListener.onKeyBack();
        }
        // The key is still passed on, so the keyboard closes as usual after the listener runs.
        return super.onKeyPreIme(keyCode, event);
    }
}
