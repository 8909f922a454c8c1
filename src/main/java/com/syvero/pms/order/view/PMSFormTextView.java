/*
 * Read-only form row that shows a title and a text, with no typing into it. The constructor fills
 * the title, value, hint and icon from pms_form_item attributes. setIconListener routes clicks on
 * the whole row to the given listener, and setLoading swaps the icon for a loading view while
 * those clicks are dropped. Validation applies the base rules to the displayed text and is never
 * skipped.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.R;

@NBSInstrumented
public class PMSFormTextView extends AbsListItemBase implements View.OnClickListener {

    public static final long serialVersionUID = 2446921027282575635L;

    private TextView titleView;
    private ImageView iconView;
    private TextView textView;
    private View loadingView;
    private Object value;
    private OnClickListener iconListener;
    private boolean loading = false;


    public PMSFormTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pms_uc_form_text_view, this, true);
        titleView = (TextView) findViewById(R.id.pms_uc_form_title);
        textView = (TextView) findViewById(R.id.pms_uc_form_text);
        iconView = (ImageView) findViewById(R.id.pms_uc_form_icon);
        loadingView = findViewById(R.id.pms_uc_form_loading);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pms_form_item);
        CharSequence text = a.getText(R.styleable.pms_form_item_title);
        setTitle(text == null ? "" : text.toString());
        CharSequence value = a.getText(R.styleable.pms_form_item_value);
        // The value attribute goes into the value field, not the displayed text. The text view
        // therefore starts empty and shows the hint until setText is called.
        setValue(value == null ? "" : value.toString());
        CharSequence hint = a.getText(R.styleable.pms_form_item_hint);
        // Without a hint attribute, the hint is a selection prompt prefix followed by the title
        // attribute.
        textView.setHint(hint == null ? "请选择" + text : hint);
        // The icon shows by default here; setting showIcon to false hides the icon view.
        boolean showIcon = a.getBoolean(R.styleable.pms_form_item_showIcon, true);
        if (!showIcon) {
            iconView.setVisibility(View.GONE);
        } else {
            Drawable iconRes = a.getDrawable(R.styleable.pms_form_item_iconRes);
            if (iconRes != null) {
                iconView.setImageDrawable(iconRes);
            }
        }
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);

    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text == null ? "" : text);
    }


    public String getText() {
        return textView.getText().toString();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setIcon(Integer iconRes) {
        // No-op: the icon is not changed here.
    }

    public void setIconListener(OnClickListener iconListener) {
        this.iconListener = iconListener;
        // The row itself, not the icon view, gets this click listener. A tap anywhere on the row
        // reaches iconListener with the row as the view.
        setOnClickListener(this);
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
        // Turning loading off makes the icon view visible again and hides the loading view.
        iconView.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks during loading are dropped, not queued for later.
        if (loading) {
            return;
        }
        if (iconListener != null) {
            iconListener.onClick(v);
        }
    }

    @Override
    public boolean isIgnoreValidate() {
        // Always validated. There is no setter here to skip the checks, unlike in the edit row.
        return false;
    }
}
