/*
 * Kinds of rich-text content items, each tied to an int code.
 */
package com.syvero.hotel.business.villa.model;

public enum AppRichTextItemType {
	Similar(0),
	Text(1),
	Image(2),
	ProfileCard(100),
	UnitCard(101),
	;
	int value;

	AppRichTextItemType(int v) {
		this.value = v;
	}

	/**
	 * Unknown codes fall back to Similar: valueOf(101) gives UnitCard, valueOf(3) gives Similar.
	 */
	public static AppRichTextItemType valueOf(int v) {
		for (AppRichTextItemType itemType : AppRichTextItemType.values()) {
			if (itemType.getValue() == v) {
				return itemType;
			}
		}
		return AppRichTextItemType.Similar;
	}

	public int getValue() {
		return value;
	}

}
