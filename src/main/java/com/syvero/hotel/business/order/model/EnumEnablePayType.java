/*
 * Lists the payment types, each with its own power-of-two value, so several can be packed into one
 * int bit mask. matchFlag tests one type against such a mask, and valueOf maps one exact value
 * back to its constant.
 */
package com.syvero.hotel.business.order.model;

public enum EnumEnablePayType {
	AliSecurePay(1),
	AliWapPay(2),
	Ump(4),
	Upmp(8),
	TenPay(16),//ten pay
	Tel(32),
	YeePay(64),
	CebBankClientPay(128),//ceb bank pay
	CMBPay(256);//zhao shang yinhang bank pay

	private final int value;

	private EnumEnablePayType(int value) {
		this.value = value;
	}

	public int getValue() {
		return (value);
	}


	/**
	 * Returns true only when every bit of this value is set in flag. For example, Ump (4) matches
	 * flag 13 (8+4+1) but does not match flag 10 (8+2).
	 */
	public boolean matchFlag(int flag){
		return (this.value & flag) == this.value;
	}

	/**
	 * Accepts one exact value, not a combined mask: 3 throws IllegalArgumentException rather than
	 * returning AliSecurePay.
	 */
	public static EnumEnablePayType valueOf(int value){
		if(value == AliSecurePay.getValue())
			return EnumEnablePayType.AliSecurePay;
		else if(value == AliWapPay.getValue())
			return EnumEnablePayType.AliWapPay;
		else if(value == Ump.getValue())
			return EnumEnablePayType.Ump;
		else if(value == Upmp.getValue())
			return EnumEnablePayType.Upmp;
        else if(value == TenPay.getValue())
            return EnumEnablePayType.TenPay;
        else if(value == Tel.getValue())
            return EnumEnablePayType.Tel;
		else if (value == YeePay.getValue())
			return EnumEnablePayType.YeePay;
		else if (value == CebBankClientPay.getValue())
			return EnumEnablePayType.CebBankClientPay;
		else if(value == CMBPay.getValue())
			return EnumEnablePayType.CMBPay;
		else {
			throw new IllegalArgumentException("value doesn't match any enable pay type.");
		}
	}
}
