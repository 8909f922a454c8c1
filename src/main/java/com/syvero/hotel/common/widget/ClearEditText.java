/*
 * Extends EditText with a clear icon, shown as the right compound drawable while the field has
 * focus and holds text, and empties the text when that icon is tapped. In init the view registers
 * itself as its own TextWatcher and as the real focus listener, so text changes and focus changes
 * drive the icon's visibility. A listener passed to setOnFocusChangeListener is only stored and is
 * called from onFocusChange. The userTyped flag is set by non-empty text and by a clear tap and is
 * reset by setText; once it is set, the stored listener no longer fires. setEditable(false) makes
 * the view consume every touch event.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import unnamed.DensityUtils;

public class ClearEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1055483887546902097L;
    private Drawable clearIcon;
    /**
     * Never registered with the View itself; onFocusChange is the only caller.
     */
    private View.OnFocusChangeListener focusListener;
    private boolean editable = true;
    /**
     * Last state seen by onFocusChange; while it is false, text changes don't show the icon.
     */
    private boolean focused;
    private Context context;
    private boolean userTyped = false;


    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        // Index 2 is the right drawable; one set in XML is reused as the clear icon, otherwise the
        // delete icon resource is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ump_icon_delete);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so every icon, including one
        // from XML, is sized here to a 15dp square.
        clearIcon.setBounds(0, 0, DensityUtils.dp2px(this.context, 15.0F), DensityUtils.dp2px(this.context, 15.0F));
        setClearIconVisible(false);
        // Registered through super because the overridden setter only stores a listener; focus
        // tracking therefore stays in place whatever callers pass to it later.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 控制是否显示删除图标
     */
    public void setClearIconVisible(boolean visible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setClearIconVisible.(Z)V", this, new Boolean(visible));
            return;
        }
        // Keeps the left, top and bottom drawables and only swaps the right one between the icon
        // and null; onTouchEvent checks that slot to tell whether the icon is showing.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 是否可编辑，false为不可编辑
     */
    public void setEditable(boolean editable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEditable.(Z)V", this, new Boolean(editable));
            return;
        }
        // Only onTouchEvent reads this flag.
        this.editable = editable;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
            return;
        }
        // Shows the icon only while focused and hides it when the text becomes empty. userTyped is
        // set by any change that leaves non-empty text, including one made by setText, which then
        // clears the flag again.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        if (s.length() > 0) {
            userTyped = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
            return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
            return;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
            return;
        }
        this.focused = hasFocus;
        // Gaining focus does not show the icon even if text is present; it appears on the next
        // text change or touch release.
        if (!hasFocus) {
            setClearIconVisible(false);
        }

        // The stored listener hears only focus gains, and only until userTyped is set; losing
        // focus is never forwarded.
        if (focusListener != null && !userTyped && hasFocus) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 设置内置Focuschangelistener
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener f) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnFocusChangeListener.(Landroid/view/View$OnFocusChangeListener;)V", this, f);
            return;
        }
        focusListener = f;
    }

    /**
     * 重写setText方法，重置userTyped
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setText.(Ljava/lang/CharSequence;Landroid/widget/TextView$BufferType;)V", this, text, type);
            return;
        }
        // super.setText fires onTextChanged, which can set userTyped, so the reset has to come
        // after it.
        super.setText(text, type);
        userTyped = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // Returning true without calling super consumes the event, so a non-editable field can't
        // be focused or given a cursor by touch.
        if (!editable) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit zone runs from the start of the total right padding to the inner edge of
                // the plain padding, which is the drawable's column; for example, width 300,
                // paddingRight 10 and totalPaddingRight 55 accept x between 245 and 290.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()) && (event
                        .getX() < ((getWidth() - getPaddingRight()))));

                if (isInnerWidth) {
                    setText("");
                    // setText has just cleared userTyped, so it is set again here; a clear tap
                    // therefore counts as typing and keeps later focus gains from reaching the
                    // stored listener.
                    userTyped = true;
                }
            }
            // Runs on every release, focused or not, so after a clear tap the icon is hidden
            // because the text is now empty.
            setClearIconVisible(getText().length() > 0);
        }
        // The release still reaches super, so focus and cursor handling happen as well.
        return super.onTouchEvent(event);
    }

    // 直接调用父类实现
    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Bypasses the override and replaces this view as the View's single focus listener, which
     * would stop focus tracking and the hiding of the icon on blur.
     */
    public void super$setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        super.setOnFocusChangeListener(listener);
    }

    public void super$setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
