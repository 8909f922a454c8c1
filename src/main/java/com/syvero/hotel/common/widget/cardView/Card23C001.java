/*
 * Clickable card whose title, text and picture resource can be set from XML through the CardView
 * styleable. The three-argument constructor builds value from those attributes. The two-argument
 * one then inflates ui_23c001, finds the child views and binds value, so XML content shows on
 * creation.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.CardInfo;
import unnamed.ImageLoader;
import unnamed.R;
import unnamed.StringHelper;

public class Card23C001 extends BaseCard {

	public static transient volatile FlashChange $flashChange;

	/**
	 * serialVersionUID
	 */
	public static final long serialVersionUID = 8078831034705803905L;

	private TextView titleView;

	private ImageView pictureView;

	private TextView textView;

	public CardInfo value;

	public Card23C001(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.setClickable(true);
		this.setFocusable(true);

		LayoutInflater.from(context).inflate(R.layout.ui_23c001, this, true);
		pictureView = (ImageView) findViewById(R.id.picture);
		titleView = (TextView) findViewById(R.id.title);
		textView = (TextView) findViewById(R.id.text);
		// Binding waits until the child views exist; calling setValue inside the three-argument
		// constructor would bind into null views.
		setValue(value);
	}

	public Card23C001(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		value = new CardInfo();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyle, 0);
		value.title = array.getString(R.styleable.CardView_titleString);
		value.text = array.getString(R.styleable.CardView_textString);
		// img defaults to 0 when absent, and with no pictureUrl set either, setValue leaves the
		// picture unchanged.
		value.pictureRes = array.getResourceId(R.styleable.CardView_img, 0);
		array.recycle();

	}

	@Override
	public void setValue(CardInfo info) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setValue.(Lbxq;)V", this, info);
			return;
		}

		// Binding does not store info, so value keeps the content built from XML.
		if (info == null) {
			return;
		}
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
}
