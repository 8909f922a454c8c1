package com.syvero.hotel.business.villa.model;

import java.io.Serializable;
import java.util.List;

/**
 * Multi-unit content. The id is a long but its setter takes an int.
 */
public class VillaChannelMultiUnitContent implements Serializable {
	private long id;
	private String title;
	private String pictureUrl;
	private String likeKey;
	/**
	 * units
	 */
	private List<UnitOfVillaChannelSeralUnitItem> units;

	private List<IAppRichText> richTextContent;
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the pictureUrl
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * @return the units
	 */
	public List<UnitOfVillaChannelSeralUnitItem> getUnits() {
		return units;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param pictureUrl the pictureUrl to set
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * @param units the units to set
	 */
	public void setUnits(List<UnitOfVillaChannelSeralUnitItem> units) {
		this.units = units;
	}

	
	/**
	 * @return the richTextContent
	 */
	public List<IAppRichText> getRichTextContent() {
		return richTextContent;
	}

	/**
	 * @param richTextContent the richTextContent to set
	 */
	public void setRichTextContent(List<IAppRichText> richTextContent) {
		this.richTextContent = richTextContent;
	}

	public long getId() {
		return id;
	}

	/**
	 * Takes an int, so callers cannot set an id beyond the int range.
	 */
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
