/*
 * Card with a picture and a title, inflated from ui_11b001. setValue loads the CardInfo picture
 * URL with the banner placeholder and binds the title through bindText, which hides the title when
 * it is blank.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.CardInfo;
import unnamed.ImageLoader;
import unnamed.R;

public class Card11B001 extends BaseCard {

	public static transient volatile FlashChange $flashChange;

	/** serialVersionUID */
	public static final long serialVersionUID = -2685398423639453175L;

	private TextView titleView;

	private ImageView pictureView;

	public Card11B001(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_11b001, this, true);
		pictureView = (ImageView) findViewById(R.id.picture);
		titleView = (TextView) findViewById(R.id.title);
	}

	@Override
	public void setValue(CardInfo info) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("setValue.(Lbxq;)V", this, info);
			return;
		}

		// info must be non-null here, and pictureUrl is passed to ImageLoader as it is.
		ImageLoader.load(info.pictureUrl).placeholder(R.drawable.houseduoduo_banner).into(pictureView);
		bindText(titleView, info.title);
	}
}
