/*
 * Maps the int codes 0, 1 and 2 to DEFAULT, A and B, with lookup by code through valueOf(int).
 * Both methods defer to $flashChange when it is set.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumABFlag {

	DEFAULT(0), A(1), B(2);
    public static transient volatile FlashChange $flashChange;
	private int value;

	EnumABFlag(int value) {
		this.value = value;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose code matches. An
	 * unknown code such as 5 returns null, not DEFAULT, so callers must check for null.
	 */
	public static EnumABFlag valueOf(int value) {
		FlashChange change = $flashChange;
		if((change != null)) {
            // Here the int is boxed and passed inside an explicit Object array.
            return (EnumABFlag)change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/EnumABFlag;", new Object[]{Integer.valueOf(value)});
        } else {
        	EnumABFlag[] flags = values();
			int length = flags.length;

			for(int index = 0; index < length; ++index) {
            EnumABFlag coupon = flags[index];
            if(coupon.value == value) {
                return coupon;
            }
        }

        return null;
		}
	}

	public int getValue() {
		FlashChange change = $flashChange;
		if ((change != null)) {
			return ((Number) change
					._access$dispatch("getValue.()I", new Object[] {this})).intValue();
		}

		return this.value;
	}
}
