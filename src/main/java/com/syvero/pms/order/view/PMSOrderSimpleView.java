/*
 * A labelled row that inflates its own layout and shows a title followed by a full-width colon,
 * plus a value text. Both are read from the pms_form_item XML attributes at construction. The text
 * setters put in a "- -" placeholder for missing values unless the caller opts into a blank one.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DensityUtils;
import unnamed.R;

public class PMSOrderSimpleView extends LinearLayout {
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView valueView;

    public PMSOrderSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pms_uc_simple_view, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.lly_root);
        titleView = (TextView) findViewById(R.id.pms_uc_form_title);
        valueView = (TextView) findViewById(R.id.pms_uc_form_value);

        // The styled attributes are read once here, and recycle() below returns the TypedArray to
        // the pool once both values are taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pms_form_item);
        CharSequence title = a.getText(R.styleable.pms_form_item_title);
        if (title != null) {
            setTitle(title.toString());
        }

        CharSequence value = a.getText(R.styleable.pms_form_item_value);
        if (value != null) {
            setValue(value);
        }

        a.recycle();
    }

    public void setTitle(String title) {
        // The colon is stored as part of the text, so getTitle returns the title with the trailing
        // "：" attached.
        titleView.setText(title + "：");
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setText(String text) {
        // Null and empty are both shown as "- -", so an empty row still displays a placeholder
        // rather than collapsing.
        if (text == null || text.isEmpty()) {
            valueView.setText("- -");
        } else {
            valueView.setText(text);
        }
    }

    public Object getValue() {
        return valueView.getText().toString();
    }

    public String getText() {
        return null;
    }

    public void setValue(Object value) {
    }

    public void setTextCanEmpty(String text) {
        if (text == null || text.isEmpty()) {
            valueView.setText("");
            // Besides blanking the text, this sets a 15dp left padding on the root and zeroes the
            // other three sides; the non-empty branch leaves that padding in place.
            rootLayout.setPadding(DensityUtils.dpToPx(15.0F), 0, 0, 0);
        } else {
            valueView.setText(text);
        }
    }
}
