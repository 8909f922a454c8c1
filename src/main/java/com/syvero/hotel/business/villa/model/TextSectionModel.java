package com.syvero.hotel.business.villa.model;

/**
 * Text section of rich text: one paragraph.
 */
public class TextSectionModel extends IAppRichText {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
