/*
 * Enum of two pages, None and SendSMS, each tied to an integer code that is read and written
 * through the IPMSEnum getter and setter.
 */
package com.syvero.project.jsbridge.jsHandler;

import java.io.Serializable;

public enum EnumBridgedNativePage implements IPMSEnum,Serializable {
	None(0),SendSMS(1);

	private EnumBridgedNativePage(Integer value) {
		setValue(value);
	}

	private Integer mValue;
	@Override
	public Integer getValue() {
		return mValue;
	}

	@Override
	public void setValue(Integer value) {
		mValue =value;		
	}
	
	/**
	 * Maps a code back to a constant: 1 gives SendSMS, and any other value, such as 0 or 7, falls
	 * back to None.
	 */
	public static EnumBridgedNativePage valueOf(int value) {
		EnumBridgedNativePage result = None;
		switch (value) {
		case 1:
			result = SendSMS;
			break;
		}
		return result;
	}

}
