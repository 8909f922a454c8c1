package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

/**
 * Payload listing gift cards split into usable ones and ones whose balance is used up, plus the
 * usable balance total.
 */
public class GetGiftCardListContent {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -2738767047036369681L;
	/** 可用礼品卡 **/
	public List<GiftCard> list;
	/** 可用余额 **/
	public float totalBalance;
	/** 余额用尽礼品卡 **/
	public List<GiftCard> unavailablelist;

}
