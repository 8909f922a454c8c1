/*
 * A horizontal row built in code: a title TextView sized to its text, then a single-line,
 * right-aligned EditText. Each setter and getter works on one of these two views.
 */
package com.syvero.project.widget.form;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: a title on the left and a text field for the value on the right.
 */
public class ListEditText extends LinearLayout {

    private TextView titleView;
    private EditText valueView;

    public ListEditText(Context context) {
        super(context);
        init(context);
    }

    public ListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        valueView = new EditText(context);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueView.setSingleLine(true);
        // Removing the background drops the field's default underline so it blends into the row.
        valueView.setBackground(null);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the field all the width left after the title.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The value field itself. */
    public EditText getTxvItemValue() {
        return valueView;
    }

    public void setText(CharSequence text) {
        valueView.setText(text);
    }

    public String getText() {
        // Returns the typed text as a String; an empty field gives "".
        return valueView.getText().toString();
    }

    public void setInPutType(int inputType) {
        valueView.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every earlier input filter with this single length limit.
        valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEnable(boolean enable) {
        // Both the row and the field change, because disabling a LinearLayout alone does not
        // disable its children.
        setEnabled(enable);
        valueView.setEnabled(enable);
    }

    /** color is a colour value, not a resource id. */
    public void setValueTextColor(int color) {
        valueView.setTextColor(color);
    }
}
