package com.syvero.project.widget.form;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: a title on the left and an editable value on the right.
 */
public class ListEditText extends LinearLayout {

    private final TextView titleView;
    private final EditText valueView;

    public ListEditText(Context context) {
        this(context, null);
    }

    public ListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new EditText(context);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView.setSingleLine(true);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The value's edit field. */
    public EditText getTxvItemValue() {
        return valueView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setText(String text) {
        valueView.setText(text);
    }

    public String getText() {
        return valueView.getText().toString();
    }

    public void setInPutType(int inputType) {
        valueView.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setValueTextColor(int color) {
        valueView.setTextColor(color);
    }

    /** Whether the value can be edited. */
    public void setEnable(boolean enable) {
        valueView.setEnabled(enable);
    }
}
