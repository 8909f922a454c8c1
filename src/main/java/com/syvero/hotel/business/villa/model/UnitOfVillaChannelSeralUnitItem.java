/*
 * Plain serializable bean with private fields and getter/setter pairs that do no validation. Its
 * richTextContent holds IAppRichText sections, whose Text-type entries TextSectionModel.joinTexts
 * can join into one string.
 */
package com.syvero.hotel.business.villa.model;

import java.io.Serializable;
import java.util.List;

/** One unit of a several-unit card: its id, name, picture and rich-text introduction. */
public class UnitOfVillaChannelSeralUnitItem implements Serializable {
	private long id;
	private String name;
	private String pictureUrl;
	/**
	 * Null until set; the getter returns this same list reference, so changes made through it
	 * change the item.
	 */
	private List<IAppRichText> richTextContent;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public List<IAppRichText> getRichTextContent() {
		return richTextContent;
	}

	public void setRichTextContent(List<IAppRichText> richTextContent) {
		this.richTextContent = richTextContent;
	}
}
