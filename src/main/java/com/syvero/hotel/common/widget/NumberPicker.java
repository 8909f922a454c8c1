/*
 * A quantity picker made of minus and plus image buttons around a count label, inflated from a
 * layout into this LinearLayout. Each click moves the number by one within minNumber..maxNumber,
 * refreshes the label and button states, and reports the new value and direction to the listener.
 * Value and range both start at 1, so both buttons stay disabled until setRange widens the range.
 * setEnable blocks clicks and greys out both buttons without changing the View's own enabled
 * state.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

/**
 * <pre>
 *     desc   : 数量选择器
 * </pre>
 */
@NBSInstrumented
public class NumberPicker extends LinearLayout implements View.OnClickListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7793454763997578838L;

    private TextView countView;

    private ImageView decreaseButton;

    private ImageView increaseButton;

    /**
     * Inclusive bounds: setRange keeps minNumber <= maxNumber and clamps number into them.
     */
    private int minNumber;
    private int maxNumber;
    private int number;
    /**
     * Text appended after the number in the label; null shows the bare number.
     */
    private String numberSuffix;


    private OnNumberChangedListener listener;

    /**
     * Own flag, separate from the View enabled state. When false, clicks are ignored and both
     * buttons are shown disabled.
     */
    private boolean enabled = true;

    public interface OnNumberChangedListener {
        void onNumberChanged(int number, boolean isAdd);
    }

    public NumberPicker(Context context) {
        super(context);
        initView(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView(context);
    }


    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // attachToRoot true adds the inflated children to this layout, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.number_picker_layout, this, true);

        decreaseButton = this.findViewById(R.id.decrease_btn);
        decreaseButton.setOnClickListener(this);

        increaseButton = this.findViewById(R.id.increase_btn);
        increaseButton.setOnClickListener(this);

        countView = this.findViewById(R.id.count);

        // Value, minimum and maximum all start at 1, giving an empty step range.
        number = 1;
        minNumber = maxNumber = number;
        refreshView();
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        // Each path after onClickEventEnter, including the early return when disabled, reaches
        // onClickEventExit, which keeps the pair balanced.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (!enabled) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            case R.id.decrease_btn:
                decreaseNumber();
                break;

            case R.id.increase_btn:
                increaseNumber();
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void decreaseNumber() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // At the minimum nothing changes and the listener is not called, so repeated taps at the
        // limit do nothing.
        if (number <= minNumber) {
            return;
        }

        number--;
        refreshView();
        //noinspection ConstantConditions
        if (null != listener) {
            // false marks a decrease, true in increaseNumber marks an increase.
            listener.onNumberChanged(number, false);
        }
    }

    private void increaseNumber() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        if (number >= maxNumber) {
            return;
        }

        number++;
        refreshView();
        //noinspection ConstantConditions
        if (null != listener) {
            listener.onNumberChanged(number, true);
        }
    }

    private void refreshView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // A button is enabled only while a step in its direction stays in range. For range 1..5
        // with number 5, minus is enabled and plus is disabled.
        decreaseButton.setEnabled(enabled && number > minNumber);
        increaseButton.setEnabled(enabled && number < maxNumber);
        countView.setText(number + (numberSuffix == null ? "" : numberSuffix));
    }

    public void setRange(int min, int max) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRange.(II)V", this, new Integer(min), new Integer(max));
            return;
        }
        // A max below min is raised to min, so setRange(3, 1) gives 3..3. The current number is
        // clamped before the bounds are stored, so number 8 with setRange(1, 5) becomes 5. The
        // listener is not told of this change.
        max = max < min ? min : max;
        if (number < min) {
            number = min;
        } else if (number > max) {
            number = max;
        }
        minNumber = min;
        maxNumber = max;
        refreshView();
    }

    public void setInitNumber(int number) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInitNumber.(I)V", this, new Integer(number));
            return;
        }
        // Stored as given, without clamping to the range. refreshView then sets the buttons from
        // plain comparisons, and the listener is not called.
        this.number = number;
        refreshView();
    }

    public void setNumberSuffix(String numberSuffix) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumberSuffix.(Ljava/lang/String;)V", this, numberSuffix);
            return;
        }
        // Shows at the next refreshView, which runs on a step, a range change, setInitNumber or
        // setEnable.
        this.numberSuffix = numberSuffix;
    }

    public int getNumber() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getNumber.()I", this)).intValue();
        }
        return number;
    }

    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnNumberChangedListener.(Lcom/syvero/hotel/common/widget/NumberPicker$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnable.(Z)V", this, new Boolean(enable));
            return;
        }
        this.enabled = enable;
        refreshView();
    }

}
