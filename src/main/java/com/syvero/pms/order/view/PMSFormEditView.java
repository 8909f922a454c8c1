/*
 * Editable form row that inflates pms_uc_form_edit_view and configures its EditText from the
 * validation settings the base constructor already parsed. Title, text, hint and an optional icon
 * come from the same pms_form_item attributes. After each edit the current text is pushed to a
 * TextChangeListener, and getText feeds the base class checks. The value object is kept apart from
 * the typed text and holds only what setValue stored.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;
import unnamed.ValidateRule;
import unnamed.Validatable;

public class PMSFormEditView extends AbsListItemBase implements Validatable {

    public static final long serialVersionUID = -4913776431083527466L;

    private TextView titleView;
    private ImageView iconView;
    private EditText editText;
    private TextChangeListener listener;
    private boolean ignoreValidate = false;
    private Object value;

    public PMSFormEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pms_uc_form_edit_view, this, true);
        // initViews must run after inflation because it looks up child views. It also relies on
        // validateType, inputType and maxLength, which the super constructor set.
        initViews();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pms_form_item);
        CharSequence text = a.getText(R.styleable.pms_form_item_title);
        setTitle(text == null ? "" : text.toString());
        CharSequence value = a.getText(R.styleable.pms_form_item_value);
        setText(value == null ? "" : value.toString());
        CharSequence hint = a.getText(R.styleable.pms_form_item_hint);
        // Without a hint attribute, the hint is a prompt prefix followed by the title attribute.
        editText.setHint(hint == null ? "请输入" + text : hint);

        // The icon is hidden unless showIcon is set; the default here is false, unlike in the text
        // row.
        boolean showIcon = a.getBoolean(R.styleable.pms_form_item_showIcon, false);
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

    public void initViews() {
        titleView = (TextView) findViewById(R.id.pms_uc_form_title);
        editText = (EditText) findViewById(R.id.pms_uc_form_edit);
        // When the number rule applies, only the digit keys 0 to 9 are accepted.
        if (ValidateRule.number.within(validateType)) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        // 0 means no matching rule contributed flags, so the layout's own input type is kept.
        if (inputType > 0) {
            editText.setInputType(inputType);

        }

        // The -1 default and 0 both skip the filter. setFilters replaces any filters from the
        // layout, so for example maxLength 11 caps typing at 11 characters.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        iconView = (ImageView) findViewById(R.id.pms_uc_form_icon);
        editText.addTextChangedListener(new TextWatcher() {

            public static final long serialVersionUID = 1221870640264493729L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change with the full current text. If no listener is set,
                // changes are ignored.
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }

            }
        });
    }

    public void setTitle(String title) {
        if (title == null) {
            titleView.setText("");
        }
        titleView.setText(title);

    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }


    /**
     * The base class validates this string.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Returns whatever setValue stored, not the typed text, and null until it is set.
     */
    public Object getValue() {
        return value;
    }


    public boolean isIgnoreValidate() {
        // Defaults to false. When true, validate returns true and getErrorMessage returns an empty
        // string.
        return ignoreValidate;
    }

    public void setIgnoreValidate(boolean ignoreValidate) {
        this.ignoreValidate = ignoreValidate;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        // Text colour follows the enabled state: grey_3 when enabled, grey_6 when disabled.
        editText.setTextColor(getResources().getColor(enabled ? R.color.grey_3 : R.color.grey_6));
    }


    public void setIcon(Integer iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setIconListener(OnClickListener l) {
        iconView.setOnClickListener(l);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        void onTextChange(String text);
    }

}
