package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Merchant subsidy shown with a price: an amount and its display text, with no logic.
 */
public class MerchantSubsidyVo {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 8619049069108141631L;
	public float amount;
	//补贴文字
	public String name;
}
