package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * Detailed view of one gift card with its rules and use records; getConsumedAmount derives the
 * spent part as amount minus balance, so 200 and 50 give 150.
 */
public class GiftCardDetail implements Serializable {
	public static transient volatile FlashChange $flashChange;
	private static final long serialVersionUID = 1L;
	public int id;
	public String cardNumber;
	public String expiredDate;
	public float balance;
	public float amount;
	public String source;
	public List<String> rules;
	public List<GiftCardUseRecord> records;

	public float getConsumedAmount() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getConsumedAmount.()F", this)).floatValue();
		}
		// Both fields are primitive floats here, so no null can reach this subtraction.
		return amount - balance;
	}
}
