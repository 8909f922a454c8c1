package com.syvero.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The consent line under the login forms: a check box and the agreement text. A tap on the text
 * toggles the box too. The login buttons go on only once the box is checked.
 */
public class LoginPrivatelyView extends LinearLayout {

    private final CheckBox checkBox;
    private final TextView textView;

    public LoginPrivatelyView(Context context) {
        this(context, null);
    }

    public LoginPrivatelyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        textView.setText("我已阅读并同意《服务协议》和《隐私政策》");
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
            }
        });
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public boolean isPrivatelyAgreement() {
        return checkBox.isChecked();
    }

    public void checkPrivatelyAgreement(boolean agree) {
        checkBox.setChecked(agree);
    }

    /** Drops the text's click listener when the screen goes away. */
    public void release() {
        textView.setOnClickListener(null);
    }
}
