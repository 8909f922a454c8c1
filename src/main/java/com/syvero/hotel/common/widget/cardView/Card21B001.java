/*
 * Clickable card inflated from ui_21b001 that shows a picture, a title and text. When tapped, it
 * opens the navigateUrl of the last bound CardInfo. setValue stores the info in the value field
 * before binding, getValue returns it, and onClick reads it, so the click target follows the
 * latest setValue call. Each method defers to the FlashChange hook when it is set.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import unnamed.CardInfo;
import unnamed.ImageLoader;
import com.syvero.project.router.UrlRouter;
import unnamed.R;
import unnamed.StringHelper;

@NBSInstrumented
public class Card21B001 extends BaseCard implements View.OnClickListener {

	public static transient volatile FlashChange $flashChange;

	/**
	 * serialVersionUID
	 */
	public static final long serialVersionUID = 8080601558169719722L;

	private TextView titleView;

	private ImageView pictureView;

	private TextView textView;

	public CardInfo cardInfo;

	public Card21B001(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setClickable(true);
		this.setFocusable(true);
		LayoutInflater.from(context).inflate(R.layout.ui_21b001, this, true);
		pictureView = (ImageView) findViewById(R.id.picture);
		titleView = (TextView) findViewById(R.id.title);
		textView = (TextView) findViewById(R.id.text);
		setValue(cardInfo);
		setOnClickListener(this);
	}

	private CardInfo value;

	@Override
	public void setValue(CardInfo info) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setValue.(Lbxq;)V", this, info);
			return;
		}

		// Stored before the null check, so setValue(null) clears the click target and makes
		// getValue return null.
		value = info;
		if (value == null) {
			return;
		}
		// A non-zero picture resource wins over pictureUrl; with neither, the ImageView keeps
		// whatever it showed before.
		if (info.pictureRes == null || info.pictureRes == 0) {
			if (StringHelper.isNotEmpty(info.pictureUrl)) {
				ImageLoader.load(info.pictureUrl).placeholder(R.drawable.houseduoduo_banner).into(pictureView);
			}
		} else {
			pictureView.setImageResource(info.pictureRes);
		}
		bindText(titleView, info.title);
		bindText(textView, info.text);
	}

	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
		// The instrumentation enter and exit calls wrap the click body; the hook path returns
		// before enter, so it needs no exit.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

		// A tap with no bound value or an empty navigateUrl does nothing besides the
		// instrumentation calls.
		if (value != null && StringHelper.isNotEmpty(value.navigateUrl)) {
			UrlRouter.navigate(getContext(), value.navigateUrl);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public CardInfo getValue() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (CardInfo) change._access$dispatch("getValue.()Lbxq;", this);
		}

		return value;
	}
}
