package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A button that shows the value picked from a drop-down list (the screen opens the list on a tap). */
public class DropDownButton extends TextView {

    private String value;

    public DropDownButton(Context context) {
        super(context);
    }

    public DropDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(String value) {
        this.value = value;
        setText(value);
    }

    public String getValue() {
        return value;
    }
}
