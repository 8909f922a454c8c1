package com.syvero.hotel.business.villa.model;

import java.util.List;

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

	/**
	 * Joins only the Text-type sections, each followed by a newline; other rich-text types are
	 * skipped. For example, two text sections "a" and "b" give "a\nb\n"; no list gives "".
	 */
	public static String joinTexts(List<IAppRichText> sections) {
		StringBuilder content = new StringBuilder();
		if (sections != null) {
			for (IAppRichText section : sections) {
				if (section.getItemType() == AppRichTextItemType.Text.getValue()) {
					content.append(((TextSectionModel) section).getText()).append("\n");
				}
			}
		}
		return content.toString();
	}
}
