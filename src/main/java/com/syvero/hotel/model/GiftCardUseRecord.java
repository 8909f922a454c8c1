package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * One use of a gift card: the stay dates, the unit name and the amount spent, as plain public
 * fields.
 */
public class GiftCardUseRecord implements Serializable {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 8914564706840249068L;
	public String checkInDate;
	public String checkOutDate;
	public String unitName;
	public float amount; // 消费金额
}
