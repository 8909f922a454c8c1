/*
 * Button states for a sale product. Each state pairs an int code with the text shown on the
 * button; UNDEFINED has code 0 and an empty label.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 特卖商品购买按钮状态
 */
public enum EnumSaleProductState {
	UNDEFINED(0, ""),

	ADD_ALERT	(1, "开抢提醒"),

	CANCEL_ALERT(2, "取消提醒"),

	WILL_START	(3, "即将开始"),

	TO_BOOK		(4, "立即抢订"),

	SOLD_OUT	(5, "已售罄");


	EnumSaleProductState(final int value, final String text) {
		this.value = value;
		this.text = text;
	}


	public transient static volatile FlashChange $flashChange;


	public int value;

	public String text;
}
