/*
 * Inflates a row layout into itself and keeps handles to its title, subtitle, value and
 * changed-marker views, which callers fill through setTitle, setSubtitle and setData. The title
 * can also come from the layout XML's title attribute, read once in the constructor. The marker
 * starts hidden and shows only when setData is told the value changed.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.order.merchantorder.R;

import unnamed.StringUtils;

/**
 * A labelled row of the order detail: title, an optional subtitle, the value and a "changed"
 * marker for values the last change of the order touched. The title may come from the layout.
 */
public class MorderFieldView extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;
    private TextView valueView;
    private View changedView;

    public MorderFieldView(Context context) {
        this(context, null);
    }

    public MorderFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MorderFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated children direct children of this LinearLayout,
        // so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.pms_order_field_view, this, true);
        titleView = (TextView) findViewById(R.id.pms_order_field_title);
        subtitleView = (TextView) findViewById(R.id.pms_order_field_subtitle);
        valueView = (TextView) findViewById(R.id.pms_order_field_value);
        changedView = findViewById(R.id.pms_order_field_changed);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.pms_order_field_view);
        // When the attribute is absent the title is null and the title view stays empty.
        setTitle(typedArray.getString(R.styleable.pms_order_field_view_title));
        // The TypedArray is recycled only after the title has been read from it.
        typedArray.recycle();
        changedView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** An empty subtitle hides its line. */
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // A null or empty subtitle hides the line instead of leaving a blank gap.
        subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void setData(String value) {
        // The one-argument form also hides the marker, so refilling a row clears an earlier
        // changed mark.
        setData(value, false);
    }

    public void setData(String value, boolean changed) {
        valueView.setText(value);
        changedView.setVisibility(changed ? View.VISIBLE : View.GONE);
    }
}
