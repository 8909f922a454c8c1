package com.syvero.hotel.business.villa.model;

import java.io.Serializable;

/** One section of a rich text; itemType is the code of its AppRichTextItemType. */
public class IAppRichText implements Serializable {
	private int itemType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
