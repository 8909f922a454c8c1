package com.syvero.hotel.business.villa.model;

import java.io.Serializable;
import java.util.List;

/**
 * Single-unit detail. It holds several picture URLs, rich-text content, an int item id and a
 * separate long unit id.
 */
public class VillaChannelSingleUnitDetail implements Serializable {
	private String title;
	private String introduction;
	private String unitName;
	private List<String> pictureUrls;
	/**
	 * unitId is a long while id is an int, so the two are distinct identifiers.
	 */
	private long unitId;
	private List<IAppRichText> richTextContent;
	private int id;
	private String likeKey;

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the introduction
	 */
	public String getIntroduction() {
		return introduction;
	}

	/**
	 * @return the unitName
	 */
	public String getUnitName() {
		return unitName;
	}

	/**
	 * @return the pictureUrls
	 */
	public List<String> getPictureUrls() {
		return pictureUrls;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param introduction the introduction to set
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * @param unitName the unitName to set
	 */
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * @param pictureUrls the pictureUrls to set
	 */
	public void setPictureUrls(List<String> pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	/**
	 * @param richTextContent the richTextContent to set
	 */
	public void setRichTextContent(List<IAppRichText> richTextContent) {
		this.richTextContent = richTextContent;
	}

	/**
	 * @return the richTextContent
	 */
	public List<IAppRichText> getRichTextContent() {
		return richTextContent;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLikeKey() {
		return likeKey;
	}

	public void setLikeKey(String likeKey) {
		this.likeKey = likeKey;
	}
}
