/*
 * Shows an integer between a decrease and an increase button, with an optional unit after it, and
 * keeps that integer inside a min/max range. The constructors inflate the layout into this view
 * and then register this view as the click listener on all three children. onClick sends each
 * child id to a step down, a step up or a content callback. The value, range and unit are shared
 * fields, and every path that changes them ends by calling refreshDisplay, which sets the buttons'
 * enabled state and rewrites the text. Both bounds start at zero, so callers should call setRange
 * before relying on them.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

/**
 * Desc: 用户输入整数的view
 */
@NBSInstrumented
public class ChangeNumberView extends LinearLayout implements View.OnClickListener {
    // set by the hot-fix runtime to redirect calls to a patch
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8435416002619538416L;

    /**
     * Notified after each button step, once the display already shows the new value; isIncrease is
     * true for the increase button and false for the decrease button. setValue and setRange never
     * call it.
     */
    public interface ValueChangedListener {

        void onValueChanged(int value, boolean isIncrease);
    }

    /**
     * Receives the current value when the number text itself is tapped; this path never changes
     * the value.
     */
    public interface ContentClickListener {
        void onContentClick(int currentValue);
    }

    /**
     * Suffix placed after the number in the text; null or empty means the number is shown alone.
     * It is read only on the next refresh, so setUnit by itself does not redraw.
     */
    private String unit;

    private Context context;

    private ImageView decreaseButton;

    private TextView valueText;

    private ImageView increaseButton;

    /**
     * Both bounds are zero until setRange runs, so before that a value of 0 leaves both buttons
     * disabled.
     */
    private int minValue;

    private int maxValue;

    private int value;

    private ValueChangedListener valueChangedListener;

    private ContentClickListener contentClickListener;

    public ChangeNumberView(Context context) {
        this(context, null);

    }

    public ChangeNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before bindClickListeners, because it assigns the three child fields that
     * bindClickListeners dereferences.
     */
    public ChangeNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindClickListeners();
    }

    public void setUnit(String unit) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("setUnit.(Ljava/lang/String;)V", this, unit);
            return;
        }
        this.unit = unit;
    }

    public void setValue(int value) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("setValue.(I)V", this, value);
            return;
        }
        // The value is stored as given, without checking it against minValue or maxValue; only
        // setRange and the buttons clamp it.
        this.value = value;
        refreshDisplay();
    }

    public void setRange(int min, int max) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("setRange.(II)V", this, min, max);
            return;
        }
        // An inverted range collapses to a single value: setRange(5, 3) becomes min 5, max 5.
        if (max < min) {
            max = min;
        }

        // Clamps the current value into the new range before storing the bounds. For example,
        // value 7 with range 1..5 becomes 5, and value 0 becomes 1. No listener is told of this
        // change.
        if (this.value < min) {
            this.value = min;
        } else if (this.value > max) {
            this.value = max;
        }

        this.minValue = min;
        this.maxValue = max;
        refreshDisplay();
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("setValueChangedListener.(Lcom/syvero/hotel/business/neworder/view/ChangeNumberView$b;)V", this, listener);
            return;
        }
        valueChangedListener = listener;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("setContentClickListener.(Lcom/syvero/hotel/business/neworder/view/ChangeNumberView$a;)V", this, contentClickListener);
            return;
        }
        this.contentClickListener = contentClickListener;
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Ids other than the three inflated children fall through without any action.
        switch (view.getId()) {
            case R.id.decrease:
                decrementValue();
                break;
            case R.id.value:
                onContentClicked();
                break;
            case R.id.increase:
                incrementValue();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void decrementValue() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("a.()V", this);
            return;
        }

        // At or below the lower bound the click is ignored and no callback fires, so this button
        // never takes the value below minValue.
        if (value <= minValue) {
            return;
        }

        value--;
        refreshDisplay();
        if (null != valueChangedListener) {
            valueChangedListener.onValueChanged(value, false);
        }
    }

    private void incrementValue() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Mirrors the lower-bound check: at maxValue the click is dropped without notifying the
        // listener.
        if (value >= maxValue) {
            return;
        }

        value++;
        refreshDisplay();
        if (null != valueChangedListener) {
            valueChangedListener.onValueChanged(value, true);
        }
    }

    private void onContentClicked() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("c.()V", this);
            return;
        }
        if (null == contentClickListener) {
            return;
        }

        contentClickListener.onContentClick(value);
    }

    private void refreshDisplay() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // A button is enabled only while a step in its direction is still possible. With range
        // 1..5 and value 1, only the increase button is active.
        decreaseButton.setEnabled(value > minValue);
        increaseButton.setEnabled(value < maxValue);

        // With value 3 and unit "x" the text becomes "3x"; a null or empty unit gives "3".
        String valueStr = value + (TextUtils.isEmpty(unit) ? "" : unit);
        valueText.setText(valueStr);
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("e.()V", this);
            return;
        }
        setOrientation(HORIZONTAL);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children are added into this LinearLayout and
        // rootView refers to this view itself.
        View rootView = layoutInflater.inflate(R.layout.td_coupon_number_view, this, true);

        decreaseButton = (ImageView) rootView.findViewById(R.id.decrease);
        valueText = (TextView) rootView.findViewById(R.id.value);
        increaseButton = (ImageView) rootView.findViewById(R.id.increase);
    }

    private void bindClickListeners() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("f.()V", this);
            return;
        }
        decreaseButton.setOnClickListener(this);
        valueText.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }
}
