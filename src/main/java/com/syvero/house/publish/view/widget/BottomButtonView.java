package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The bottom bar of a publishing page: a main button and a second one beside it. Style 2 shows
 * both (a posted house: delete, and show/hide), style 3 only the main one (a draft: submit).
 * Enabling the bar enables its main button.
 */
public class BottomButtonView extends LinearLayout {

    private final TextView secondButton;
    private final TextView mainButton;

    public BottomButtonView(Context context) {
        this(context, null);
    }

    public BottomButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        secondButton = addButton(context, "删除");
        mainButton = addButton(context, "");
    }

    private TextView addButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    public void setOnMainClickListener(View.OnClickListener listener) {
        mainButton.setOnClickListener(listener);
    }

    public void setOnSecondClickListener(View.OnClickListener listener) {
        secondButton.setOnClickListener(listener);
    }

    public void setMainText(CharSequence text) {
        mainButton.setText(text);
    }

    public void setMainText(int textRes) {
        mainButton.setText(textRes);
    }

    public void setMainTextColor(ColorStateList color) {
        mainButton.setTextColor(color);
    }

    public void setStyle(int style) {
        secondButton.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mainButton.setEnabled(enabled);
    }
}
