/*
 * A bounded integer counter widget: it inflates a layout holding a minus button, a plus button and
 * a count label, and keeps number within minNumber..maxNumber. Clicks go through onClick to
 * decrement or increment. Each of those refreshes the view through updateView and then reports the
 * new value to the OnNumberChangedListener. setRange, setInitNumber and setEnable change state and
 * refresh without notifying the listener. Every method first checks the static $flashChange hook;
 * when it is set, the method forwards the call to it and skips its own body.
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
 * 计数器 view 实现子类
 */
@NBSInstrumented
public class TJNumberPicker extends LinearLayout implements View.OnClickListener{

    /**
     * Shared by all instances; while non-null, each method below hands its call to this object
     * instead of running its own code.
     */
    public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 8321796217398588939L;
	private ImageView minusButton;
    private ImageView plusButton;
    private TextView countText;

    /** 计数器数量 */
    private int number;
    /** 计数器最小值 */
    private int minNumber;
    /** 计数器最大值 */
    private int maxNumber;

    /** 计数器是否开启 */
    private boolean enabled = true;

    /** 数量后缀 */
    private String numberSuffix;

    /** 结果回调 */
    private OnNumberChangedListener listener;

    // 回调接口
    public static interface OnNumberChangedListener {
        /**
         * number is the value after the change; increase is true for a plus click and false for a
         * minus click.
         */
        public void onNumberChanged(int number, boolean increase);
    }

    public TJNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public TJNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TJNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Attaches the layout to this view, which must contain minus_btn, plus_btn and count, or
        // the lookups and listener calls below fail.
        LayoutInflater.from(context).inflate(R.layout.view_number_picker, this, true);

        minusButton = (ImageView) findViewById(R.id.minus_btn);
        minusButton.setOnClickListener(this);

        plusButton = (ImageView) findViewById(R.id.plus_btn);
        plusButton.setOnClickListener(this);

        countText = (TextView) findViewById(R.id.count);

        // The starting range is the single value 1, so updateView disables both buttons until
        // setRange widens it.
        number = 1;
        maxNumber = 1;
        minNumber = 1;

        updateView();
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
    	// A disabled picker ignores clicks but still closes the instrumentation bracket opened
    	// above, so enter and exit stay paired.
    	if(enabled == false){
    		NBSActionInstrumentation.onClickEventExit();
    		return;
    	}
        int id = view.getId();
        if (id == R.id.minus_btn) {
            decrement();
        } else if (id == R.id.plus_btn) {
            increment();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 减少方法
    private void decrement() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Guard at the lower bound; returning early also means the listener never hears of a click
        // that changed nothing.
        if (number <= minNumber) {
            return;
        }
        --number;
        updateView();
        if (listener != null) {
            listener.onNumberChanged(number,false);
        }
    }

    // 增加方法
    private void increment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Guard at the upper bound, mirroring decrement, so number never passes maxNumber through
        // clicks.
        if (number >= maxNumber) {
            return;
        }
        ++number;
        updateView();
        if (listener != null) {
            listener.onNumberChanged(number,true);
        }
    }

    /**
     * 更新view
     * 更新内容有三处,"-","+"按钮 显示以及 “数量”显示
     */
    private void updateView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // A button is enabled only while the picker is enabled and a step in its direction stays
        // in range; for range 1..3 and number 3, minus is on and plus is off.
        minusButton.setEnabled(enabled && number > minNumber);
        plusButton.setEnabled(enabled && number < maxNumber);

        // The suffix is appended directly after the number, so number 2 with suffix "晚" shows
        // "2晚"; a null suffix shows the bare number.
        countText.setText(number + (numberSuffix == null?"":numberSuffix));
    }

    /**
     * 计数器，设置计数的区间 ，即最小值和最大值
     * @param min 最小值
     * @param max 最大值
     */
    public void setRange(int min, int max){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRange.(II)V", this, new Integer(min), new Integer(max));
            return;
        }
        //如果设定的最大值小于最小值，最大值指定为最小值
        max = max < min ? min : max;

        //如果number在当前方法设定值范围内，跳过,不再赋值
        //否则重新赋值为最大值或最小值，保证数目在范围内
        if(number < min){
            number = min;
        } else if(number > max){
            number = max;
        }

        // Bounds are stored only after number is clamped, and updateView then recomputes both
        // buttons. Example: number 7 with setRange(5, 3) gives max 5, so number becomes 5 and both
        // buttons turn off.
        minNumber = min;
        maxNumber = max;
        updateView();
    }

    /**
     * 计数器 view 个数 重置方法
     * @param num 数量
     */
    public void setInitNumber(int num){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInitNumber.(I)V", this, new Integer(num));
            return;
        }
        // The value is stored as given, without clamping to minNumber..maxNumber, and the listener
        // is not told.
        number = num;
        updateView();
    }

    public void setNumberSuffix(String suffix){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumberSuffix.(Ljava/lang/String;)V", this, suffix);
            return;
        }
        // Takes effect on the next updateView, which setRange, setInitNumber, setEnable or a click
        // triggers; set it before those to see it right away.
        this.numberSuffix = suffix;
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
            change._access$dispatch("setOnNumberChangedListener.(Lcom/syvero/hotel/common/widget/TJNumberPicker$a;)V",
                    this, listener);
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
        // This flag is separate from View's own enabled state: it gates onClick and both button
        // states, while the picker view itself is left as it was.
        this.enabled = enable;
        updateView();
    }
}
