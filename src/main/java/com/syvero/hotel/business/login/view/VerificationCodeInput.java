package com.syvero.hotel.business.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of four one-character boxes for a verification code. Typing moves on to the next box,
 * delete on an empty box goes back, and a pasted code is spread over the boxes. When every box
 * holds a character the listener gets the whole code; any other change reports onInput.
 */
public class VerificationCodeInput extends LinearLayout {

    private static final int BOX_COUNT = 4;

    private final EditText[] boxes = new EditText[BOX_COUNT];

    private OnCompleteListener listener;

    private boolean updating;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < BOX_COUNT; i++) {
            boxes[i] = createBox(context, i);
            addView(boxes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private EditText createBox(Context context, final int index) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setSingleLine(true);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                onBoxChanged(index, s.toString());
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    private void onBoxChanged(int index, String text) {
        updating = true;
        int next = index;
        if (text.length() > 1) {
            // More than one character (a paste, or typing into a full box): keep the first here
            // and spread the rest over the following boxes.
            boxes[index].setText(text.substring(0, 1));
            int i = index + 1;
            for (int c = 1; c < text.length() && i < BOX_COUNT; c++, i++) {
                boxes[i].setText(text.substring(c, c + 1));
            }
            next = i;
        } else if (text.length() == 1) {
            next = index + 1;
        }
        updating = false;
        if (next < BOX_COUNT) {
            boxes[next].requestFocus();
        }
        String code = getCode();
        if (listener == null) {
            return;
        }
        if (code.length() == BOX_COUNT) {
            listener.onComplete(code);
        } else {
            listener.onInput();
        }
    }

    private String getCode() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setEditInputType(int type) {
        for (EditText box : boxes) {
            box.setInputType(type);
        }
    }

    /** Each box gets this width and height in px. */
    public void setBoxSize(int width, int height) {
        for (EditText box : boxes) {
            LayoutParams lp = new LayoutParams(width, height);
            box.setLayoutParams(lp);
        }
    }

    /** Empties every box and puts the cursor back in the first. */
    public void clear() {
        updating = true;
        for (EditText box : boxes) {
            box.setText("");
        }
        updating = false;
        boxes[0].requestFocus();
    }

    public interface OnCompleteListener {
        /** Every box is filled; code is the whole entry. */
        void onComplete(String code);

        /** The entry changed and is not complete. */
        default void onInput() {
        }
    }
}
