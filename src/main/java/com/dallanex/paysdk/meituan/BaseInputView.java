package com.dallanex.paysdk.meituan;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallanex.creditcard.android.DallanexActivity;
import com.dallanex.creditcard.android.util.DisplayUtils;
import com.dallanex.creditcard.android.util.ResourceUtils;

/**
 * Base of the SDK's pages: a vertical LinearLayout built in code on the SDK's activity, with the
 * layout-parameter and input/button factories its pages share.
 */
public class BaseInputView extends LinearLayout {

    protected final DallanexActivity baseActivity;

    public BaseInputView(DallanexActivity activity) {
        super(activity);
        this.baseActivity = activity;
        setOrientation(VERTICAL);
    }

    protected final LinearLayout.LayoutParams matchParentParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected final LinearLayout.LayoutParams matchWidthParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected final LinearLayout.LayoutParams wrapParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    protected final RelativeLayout.LayoutParams relativeWrapParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** An input filling the width of its field row. */
    protected final RelativeLayout.LayoutParams inputLayoutParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** One field row (input, clear icon, hint below), full width inside the page's LinearLayout. */
    protected final RelativeLayout createFieldLayout() {
        RelativeLayout layout = new RelativeLayout(baseActivity);
        layout.setLayoutParams(matchWidthParams());
        return layout;
    }

    /** A single-line input with no hint, id or background. */
    protected final EditText createBareInput() {
        EditText input = new EditText(baseActivity);
        input.setSingleLine(true);
        input.setTextSize(DisplayUtils.scale * 17);
        return input;
    }

    /** A bordered input with the given hint and id. */
    protected final EditText createSimpleInput(String hint, int id) {
        EditText input = createBareInput();
        input.setId(id);
        input.setHint(hint);
        input.setBackgroundResource(ResourceUtils.getResId(baseActivity, "drawable", "ump_edit_bg_normal"));
        return input;
    }

    /**
     * Like createSimpleInput, laid out for a field row; a positive belowId puts it under that
     * view (0 or -1: no rule).
     */
    protected final EditText createInput(String hint, int id, int belowId) {
        EditText input = createSimpleInput(hint, id);
        RelativeLayout.LayoutParams params = inputLayoutParams();
        if (belowId > 0) {
            params.addRule(RelativeLayout.BELOW, belowId);
        }
        input.setLayoutParams(params);
        return input;
    }

    /** A full-width button for the page's main action. */
    protected final Button createButton(int id, String text) {
        Button button = new Button(baseActivity);
        button.setId(id);
        button.setText(text);
        button.setLayoutParams(matchWidthParams());
        return button;
    }

    /** A button sized to its text, placed beside an input. */
    protected final Button createSmallButton(int id, String text) {
        Button button = new Button(baseActivity);
        button.setId(id);
        button.setText(text);
        button.setTextSize(DisplayUtils.scale * 15);
        button.setLayoutParams(wrapParams());
        return button;
    }
}
