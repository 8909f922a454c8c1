/*
 * Rebuilds a row of text buttons from a server list each time setButtonVos gets a non-null list.
 * Each button keeps the item it came from and that item's list index. On a click it reports both
 * to whichever listener is set at that moment, so the listener can be set before or after the
 * list.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.base.util.ScreenUtils;
import com.syvero.publishhouse.model.response.ButtonVo;

import java.util.List;

/**
 * A row of text buttons built from the ButtonVo list; each button reports its item and index on
 * click.
 */
public class ButtonContainerLayout extends LinearLayout {

    /**
     * This is read at click time, not when the buttons are built. While it is null, clicks do
     * nothing.
     */
    private OnButtonClickListener buttonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick(ButtonVo button, int position);
    }

    public ButtonContainerLayout(Context context) {
        this(context, null);
    }

    public ButtonContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /** A null list leaves the current buttons in place; items with no text are skipped. */
    public void setButtonVos(List<ButtonVo> buttonVos) {
        if (buttonVos == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < buttonVos.size(); i++) {
            final ButtonVo buttonVo = buttonVos.get(i);
            // Skipped items still use up an index. For [null, A], A's button reports position 1,
            // its place in the list, not its place among the buttons.
            if (buttonVo == null || TextUtils.isEmpty(buttonVo.getText())) {
                continue;
            }
            TextView button = new TextView(getContext());
            button.setText(buttonVo.getText());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            button.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(buttonVo.getColor())) {
                try {
                    // parseColor throws IllegalArgumentException for strings it cannot read, and
                    // the catch below handles that.
                    button.setTextColor(Color.parseColor(buttonVo.getColor()));
                } catch (IllegalArgumentException ignored) {
                    // a color the server sent in another form keeps the default
                }
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every button gets a 9dp left margin, the first one included, so the row starts 9dp
            // in.
            params.setMargins(ScreenUtils.dp2px(9.0f), 0, 0, 0);
            button.setLayoutParams(params);
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onButtonClick(buttonVo, position);
                    }
                }
            });
            addView(button);
        }
    }
}
