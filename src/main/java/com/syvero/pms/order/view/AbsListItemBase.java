/*
 * Base for form row views that read shared validation settings from the pms_form_item attributes
 * and check their own text against them. The constructor reads the validate type, length bounds,
 * sort order and message, then initValidators collects the matching ValidateRule values and their
 * combined input type. Subclasses supply the text, title, value and whether to skip checks.
 * validate calls getErrorMessage and, on a non-empty result, shows a toast with the row title
 * filled into the message's %s.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;
import unnamed.R;
import unnamed.StringUtils3;
import unnamed.Validatable;
import unnamed.ValidateRule;

public abstract class AbsListItemBase extends LinearLayout implements
        Validatable {
    public static final long serialVersionUID = -6353333297652710399L;
    public Integer sort;
    public Context context;
    public List<ValidateRule> validators;
    public Integer validateType;
    public Integer inputType;
    public Integer minLength;
    public Integer maxLength;
    public String message;

    public AbsListItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.pms_form_item);
        validateType = a.getInteger(R.styleable.pms_form_item_validate, 0);
        // -1 means no bound. getErrorMessage and subclasses test for it before applying a length
        // limit.
        minLength = a.getInteger(R.styleable.pms_form_item_minLen, -1);
        maxLength = a.getInteger(R.styleable.pms_form_item_maxLen, -1);
        // Rows without a sort attribute get 1000, which getSort returns.
        sort = a.getInteger(R.styleable.pms_form_item_sort, 1000);
        CharSequence text = a.getText(R.styleable.pms_form_item_message);
        message = text != null ? text.toString() : null;
        // All attribute reads must come before recycle. initValidators runs last because it needs
        // validateType already set.
        a.recycle();
        initValidators();
    }

    public void initValidators() {
        // validators is created lazily, so it stays null when no rule matches. getErrorMessage
        // allows for that.
        inputType = 0;
        for (ValidateRule vr : ValidateRule.values()) {
            if (vr.within(validateType)) {
                if (validators == null) {
                    validators = new ArrayList<ValidateRule>();
                }
                // Each matching rule's input type is OR-ed in, so two matching rules contribute
                // both their flags.
                inputType |= vr.inputType;
                validators.add(vr);
            }
        }
    }

    @Override
    public boolean validate() {
        if (isIgnoreValidate()) {
            return true;
        }

        // The returned message may hold %s, which String.format fills with the row title.
        String message = getErrorMessage();
        if (StringUtils3.isNotEmpty(message)) {
            CustomToast.makeText(context, String.format(message, getTitle()),
                    0).show();
            return false;
        }
        return true;
    }

    public String getErrorMessage() {
        if (isIgnoreValidate()) {
            return "";
        }

        String testText = "";
        if (this instanceof AbsListItemBase) {
            AbsListItemBase formItem = this;
            testText = formItem.getText();
        }

        if (validators != null && validators.size() > 0) {
            // Rules are checked in ValidateRule declaration order and the first non-empty message
            // wins. Length bounds are only checked once every rule passes.
            for (ValidateRule v : validators) {
                String errorMessage = v.validate(testText);
                if (StringUtils3.isNotEmpty(errorMessage)) {
                    return errorMessage;
                }
            }
        }
        // Example: with minLength 6 and text "abc" (length 3), this returns "%s" followed by the
        // minimum-length text containing 6.
        if (minLength != -1 && testText.length() < minLength) {
            return "%s"
                    + String.format("长度不得小于%d", minLength);
        }
        if (maxLength != -1 && testText.length() > maxLength) {
            return "%s"
                    + String.format("长度不得大于%d", maxLength);
        }
        return "";

    }

    @Override
    public int getSort() {
        return sort;
    }


    public abstract Object getValue();

    public abstract String getTitle();

    public abstract boolean isIgnoreValidate();

    public abstract String getText();


}
