/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and that empties the field when the icon is tapped. It registers itself as its own
 * focus listener and text watcher. Focus events update the icon and are then forwarded to any
 * listener set through setOnFocusChangeListener, and each edit goes on to the optional
 * TextChangeListener. Every method first checks the static $flashChange hook and, when it is set,
 * hands the call to its _access$dispatch instead of running its body.
 */
package com.syvero.project.widget.form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DensityUtil;
import unnamed.R;

/**
 * 带删除按钮的EditText
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -1750533427825580069L;
    private Context context;
    private Drawable clearIcon;
    private OnFocusChangeListener focusChangeListener;
    /**
     * This is its own copy of the focus state, updated in onFocusChange; onTextChanged toggles the
     * icon only while it is true.
     */
    private boolean hasFocus;
    private TextChangeListener textChangeListener;

    public ClearEditText(Context context) {
        super(context);
        init(context);

    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.context = context;
        // Index 2 is the right drawable: one declared in XML becomes the clear icon, otherwise the
        // default resource is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.input_error);
        }
        // setCompoundDrawables draws with the drawable's bounds, so the bounds must be set first;
        // here they are 15dp square.
        clearIcon.setBounds(0, 0, DensityUtil.dpToPx(this.context, 15.0F), DensityUtil.dpToPx(this.context, 15.0F));
        setClearIconVisible(false);
        // Calls super because the override below only stores a listener; registering this view
        // keeps focus tracking working while outside listeners are chained.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearIcon(int resid) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setClearIcon.(I)V", new Object[]{this, new Integer(resid)});
            return;
        }
        clearIcon = getResources().getDrawable(resid);
        // A replaced icon gets 10dp bounds, unlike the 15dp that init uses.
        clearIcon.setBounds(0, 0, DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F));
        setClearIconVisible(false);
        super.setOnFocusChangeListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setClearIconVisible.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        Drawable rightDrawable = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            return;
        }
        if (hasFocus) {
            // Shows the icon once the text is non-empty and hides it when the last character goes;
            // edits made while unfocused leave it as it is.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            return;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }
        if (textChangeListener != null) {
            textChangeListener.onEditableChanged(s);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, v, new Boolean(hasFocus)});
            return;
        }
        this.hasFocus = hasFocus;
        // Gaining focus does not show the icon; it appears on the next edit or touch release.
        if (!hasFocus) {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOnFocusChangeListener.(Landroid/view/View$OnFocusChangeListener;)V", new Object[]{this, focusChangeListener});
            return;
        }
        // The listener is stored instead of registered, so this view stays the real focus listener
        // and calls this one from onFocusChange.
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟它
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // getTotalPaddingRight includes the icon and its drawable padding, so the hit
                // strip lies between the text's right edge and the plain right padding. Example:
                // with width 300, paddingRight 10 and totalPaddingRight 40, a release at x between
                // 260 and 290 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
            // Runs on every release, so the icon follows the text length even without focus and is
            // hidden right after clearing.
            setClearIconVisible(getText().length() > 0);
        }
        // The event always goes on to EditText's own handling, taps on the icon included.
        return super.onTouchEvent(event);
    }

    public void setTextChangeListener(ClearEditText.TextChangeListener textChangeListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTextChangeListener.(Lcom/syvero/project/widget/form/ClearEditText$a;)V", new Object[]{this, textChangeListener});
            return;
        }
        this.textChangeListener = textChangeListener;
    }

    /**
     * Calls EditText's touch handling directly and skips the clear-icon logic above.
     */
    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Registers a listener on the View itself, which replaces this view as the focus listener, so
     * focus tracking stops.
     */
    public void super$setOnFocusChangeListener(OnFocusChangeListener listener) {
        super.setOnFocusChangeListener(listener);
    }

    public interface TextChangeListener {
        void onEditableChanged(Editable s);
    }
}
