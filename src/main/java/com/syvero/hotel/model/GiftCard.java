package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

import unnamed.ListUtils;

/**
 * Serializable gift card with boxed numeric fields, plus two derived values: the amount already
 * spent and a multi-line description text.
 */
public class GiftCard implements Serializable {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1256472779359946932L;
	public Float amount;
	public String cardNumber;
	public String expiredDate;
	public Float balance;
	public Float leftAmount;
	public String pwd;
	public String status;

	public Integer cardUseType;
	public Integer id;
	public List<String> TicketDescriptionDetails;

	public float getConsumedAmount() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getConsumedAmount.()F", this)).floatValue();
		}
		// Both amount and balance are boxed Floats unboxed here, so each must be non-null; amount
		// 100 with balance 30 gives 70.
		return amount - balance;
	}

	public String getDescribtion() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch("getDescribtion.()Ljava/lang/String;", this);
		}
		if (ListUtils.isEmpty(TicketDescriptionDetails)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (String description : TicketDescriptionDetails) {
			builder.append(description).append("\n");
		}
		// Drops the newline appended after the last entry, so ["a", "b"] yields "a\nb"; the list
		// is non-empty at this point, so there is always a character to remove.
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}
}
