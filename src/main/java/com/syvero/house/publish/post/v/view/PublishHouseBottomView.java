/*
 * Builds its children in code: a thin horizontal ProgressBar above a row of two text buttons.
 * initData sets the step count, the current step and both labels. Click listeners and later text
 * or enabled changes come through the setters, and getRightButton hands out the right button for
 * anything else.
 */
package com.syvero.house.publish.post.v.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.base.util.ScreenUtils;

/**
 * The bottom bar of the house-posting steps: the step progress, then a left button ("save and
 * leave") and a right button ("next step").
 */
public class PublishHouseBottomView extends LinearLayout {

    private final ProgressBar stepProgress;
    private final TextView leftButton;
    private final TextView rightButton;

    public PublishHouseBottomView(Context context) {
        this(context, null);
    }

    public PublishHouseBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stepProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The progress bar spans the full width at a height of ScreenUtils.dp2px(3.0f).
        addView(stepProgress, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(3.0f)));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        int padding = ScreenUtils.dp2px(12.0f);
        buttons.setPadding(padding, padding, padding, padding);
        leftButton = button(context, "#222222");
        rightButton = button(context, "#FFFFFF");
        rightButton.setBackgroundColor(Color.parseColor("#FD8238"));
        buttons.addView(leftButton, new LayoutParams(0, ScreenUtils.dp2px(44.0f), 1));
        // Both buttons have width 0 with weights 1 and 2, so they split the row's inner width one
        // third to two thirds; with 300px left over, the left gets 100px and the right 200px.
        buttons.addView(rightButton, new LayoutParams(0, ScreenUtils.dp2px(44.0f), 2));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(textColor));
        return button;
    }

    /** Shows step currentStep of totalStep and the two button texts. */
    public void initData(Context context, int totalStep, int currentStep, String leftText, String rightText) {
        // The max is kept at 1 or more, so a totalStep of 0 or below still gives a usable bar;
        // step 2 of 5 fills two fifths.
        stepProgress.setMax(Math.max(totalStep, 1));
        stepProgress.setProgress(currentStep);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public void setButtonClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Either listener may be null, which removes that button's click handler.
        leftButton.setOnClickListener(leftListener);
        rightButton.setOnClickListener(rightListener);
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setLeftButtonEnable(boolean enable) {
        leftButton.setEnabled(enable);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }
}
