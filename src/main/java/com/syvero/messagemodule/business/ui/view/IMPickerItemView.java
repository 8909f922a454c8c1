/*
 * A selectable row with a title, an optional subtitle and an input box, which turns orange when
 * checked and grey when not. Each tap on the row toggles the checked state through onClick and
 * then notifies the listener stored by setOnclickListener. In Edit mode, checking the row swaps
 * the subtitle for the input box, and getValue returns the typed text; in Txt mode getValue
 * returns whatever setValue stored.
 */
package com.syvero.messagemodule.business.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.messagemodule.R;

import unnamed.StringUtils;

public class IMPickerItemView extends LinearLayout implements View.OnClickListener
{
    private TextView titleView;
    private TextView subTitleView;
    private EditText valueEdit;
    private boolean checked;
    private Object value;
    private OnClickListener onClickListener;
    private InputMode inputMode;

    public enum InputMode
    {
        Txt, Edit;
    }

    /**
     * Uses Txt mode, so the input box is never shown or read.
     */
    public IMPickerItemView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, InputMode.Txt);
    }

    public IMPickerItemView(Context context, @Nullable AttributeSet attrs, InputMode inputMode)
    {
        super(context, attrs);
        // The mode is stored before inflating, so the row has a mode as soon as it is built. No
        // checked styling is applied here, so the row looks as the layout defines until setChecked
        // or setType runs.
        this.inputMode = inputMode;
        LayoutInflater.from(context).inflate(R.layout.im_picker_item_view, this, true);
        initViews();
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_subtitle);
        valueEdit = (EditText) findViewById(R.id.et_value);
        // The row listens to its own clicks to drive the toggle. Calling View.setOnClickListener
        // later would replace this and stop toggling, so outside code should use
        // setOnclickListener.
        this.setOnClickListener(this);
    }

    public void setType(InputMode inputMode)
    {
        this.inputMode = inputMode;
        // Reapplies the current checked state so the colours and the subtitle and input box
        // visibility follow the new mode.
        setChecked(checked);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle)
    {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(StringUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        if (inputMode == InputMode.Edit)
        {
            // In Edit mode the subtitle also becomes the hint of the input box.
            this.valueEdit.setHint(subTitle);
        }
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        if (inputMode == InputMode.Edit)
        {
            // Ignores any value set through setValue; an empty box gives an empty string, not
            // null.
            return this.valueEdit.getText().toString();
        }
        else
        {
            return value;
        }
    }

    public void setOnclickListener(View.OnClickListener listener)
    {
        this.onClickListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // The state is toggled before the outside listener runs, so isChecked inside that callback
        // already reports the new state.
        setChecked(!checked);
        if (onClickListener != null)
        {
            onClickListener.onClick(v);
        }
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;

        if (this.checked)
        {
            this.titleView.setTextColor(getResources().getColor(R.color.orange));
            this.subTitleView.setTextColor(getResources().getColor(R.color.orange));
            if (inputMode == InputMode.Edit)
            {
                this.subTitleView.setVisibility(GONE);
                this.valueEdit.setVisibility(VISIBLE);
            }
        }
        else
        {
            this.titleView.setTextColor(getResources().getColor(R.color.grey_3));
            this.subTitleView.setTextColor(getResources().getColor(R.color.grey_9));

            if (inputMode == InputMode.Edit)
            {
                this.subTitleView.setVisibility(VISIBLE);
                this.valueEdit.setVisibility(GONE);
            }
        }
    }
}
