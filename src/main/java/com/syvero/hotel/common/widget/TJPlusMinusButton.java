/*
 * A plus/minus stepper with a text label: it holds value between minValue and maxValue and renders
 * it through an optional format template. initView inflates the layout, called either from the
 * context-only constructor or from onFinishInflate when the view comes from XML. updateState must
 * not run before that, because it uses the child views. setValue sets every field and refreshes,
 * while setCurrent, setMinValue, setMaxValue and setTemplate only store, so callers run
 * updateState afterwards to show the change. A non-null $flashChange receives each call instead of
 * the method body.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import android.text.TextUtils;

@NBSInstrumented
public class TJPlusMinusButton extends LinearLayout implements View.OnClickListener {

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -6871584486199247357L;

	private Context context;
	
	private View plusButton;
	private View minusButton;
	
	private TextView valueText;
	
	/**
	 * These defaults allow any value from 0 upward until setValue or the setters narrow the range.
	 */
	private int maxValue = Integer.MAX_VALUE;
	private int minValue = 0;
	private int value;
	private String template;
	
	
	public TJPlusMinusButton(Context context) {
		super(context, null);
		this.context = context;
		initView();
	}

	/**
	 * Does not inflate: views built from XML get their children in onFinishInflate, after this
	 * constructor returns.
	 */
	public TJPlusMinusButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onFinishInflate() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onFinishInflate.()V", this);
			return;
		}
		// Views inflated from XML inflate their layout here; the context-only constructor
		// inflates it directly.
		super.onFinishInflate();
		initView();
	}
	
	/**
	 * 设置最小值、最大值、当前值和显示模板，并刷新界面
	 */
	public void setValue(int minValue,int maxValue, int current, String template){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setValue.(IIILjava/lang/String;)V", this, new Integer(minValue), new Integer(maxValue),
					new Integer(current), template);
			return;
		}
		// Values are stored without checking that minValue <= current <= maxValue; updateState
		// only disables whichever button would step further out.
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.value = current;
		this.template = template;
		updateState();
	}
	
	/**
	 * 只是一个简单的setter，区别于{@link #setValue(int, int, int, String)}不会刷新界面
	 */
	public void setCurrent(int current){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setCurrent.(I)V", this, new Integer(current));
			return;
		}
		// The label and button states keep showing the old value until updateState is called.
		this.value = current;
	}
	
	/**
	 * 只是一个简单的getter
	 */
	public int getValue(){
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
		}
		return this.value;
	}
	
	public void setMinValue(int minValue){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setMinValue.(I)V", this, new Integer(minValue));
			return;
		}
		this.minValue = minValue;
	}
	
	public void setMaxValue(int maxValue){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setMaxValue.(I)V", this, new Integer(maxValue));
			return;
		}
		this.maxValue = maxValue;
	}
	
	public void setTemplate(String template){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setTemplate.(Ljava/lang/String;)V", this, template);
			return;
		}
		this.template = template;
	}
	
	private void initView(){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("b.()V", this);
			return;
		}
		// Inflating with attachToRoot true adds the layout's children under this LinearLayout; the
		// ids looked up below must exist in it.
		LayoutInflater.from(context).inflate(R.layout.view_plus_minus_button, this, true);
		
		this.setFocusable(true);
        this.setFocusableInTouchMode(true);
		minusButton = findViewById(R.id.number_minus_btn);
		plusButton = findViewById(R.id.number_plus_btn);
		valueText = (TextView) findViewById(R.id.text_value);
		
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		
		updateState();
	}
	
	/**
	 * 更新当前加减状态
	 */
	public void updateState(){
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.()V", this);
			return;
		}
		// A button is enabled only while a step in its direction stays within the bounds; with min
		// 0, max 2 and value 2, minus is on and plus is off.
		minusButton.setEnabled(value > minValue);
		plusButton.setEnabled(value < maxValue);
		
		// A null or empty template shows the bare number. Otherwise the template goes to
		// String.format with value as its only argument, so it needs a conversion that takes an
		// int, e.g. "%d晚" with 3 shows "3晚".
		if(TextUtils.isEmpty(template)){
			valueText.setText(String.valueOf(value));
		}else{
			valueText.setText(String.format(template, value));
		}
	}

	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		int id = v.getId();
		if (id == R.id.number_minus_btn) {
			// There is no bound check here: the step depends on updateState having disabled the
			// button at the limit, since a disabled view does not deliver tap clicks.
			value--;
			updateState();
		} else if (id == R.id.number_plus_btn) {
			value++;
			updateState();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Calls LinearLayout's onFinishInflate directly, skipping this class's override, its
	 * $flashChange check and initView.
	 */
	public void super$onFinishInflate() {
		super.onFinishInflate();
	}
}
