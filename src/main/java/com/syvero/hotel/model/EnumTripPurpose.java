/*
 * Lists trip purposes with integer codes and Chinese names. valueOf(int) returns Other for any
 * unmatched code, so 6 maps to Other just as 99 does, and the result is never null.
 */
package com.syvero.hotel.model;

/** 国际-出游目的 */
public enum EnumTripPurpose {
	Family(1, "家庭出游"), //
	Lovers(2, "情侣度假"), //
	Friends(3, "朋友聚会"), //
	Pension(4, "养老休闲"), //
	Business(5, "商务"), //
	Other(99, "其他");

	private int value;
	private String name;

	private EnumTripPurpose(int value, String name) {
		setValue(value);
		setName(name);
	}

	public int getValue() {
		return value;
	}

	private void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	public static EnumTripPurpose valueOf(int value) {

		for (EnumTripPurpose t : EnumTripPurpose.values()) {
			if (t.getValue()==(value)) {
				return t;
			}
		}

		return EnumTripPurpose.Other;
	}
}
