package com.syvero.hotel.business.villa.model;

import java.io.Serializable;
import java.util.List;

/**
 * A card with several units. isLoad and mCurrentUnitIndex hold view state, not server data.
 */
public class VillaChannelServeralUnitItem implements Serializable{
	
	private String title;
	private String pictureUrl;
	private String likeKey;
	/**
	 * units
	 */
	private List<UnitOfVillaChannelSeralUnitItem> units;
	
	/**
	 * Typed with a wildcard, so the list returned by the getter is read-only to callers: only null
	 * can be added.
	 */
	private List<? extends IAppRichText> richTextContent;
	
	private boolean isLoad;
	private int mCurrentUnitIndex;
	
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

	public void setCurrentUnitIndex(int mCurrentUnitIndex) {
		this.mCurrentUnitIndex = mCurrentUnitIndex;
	}

	public int getCurrentUnitIndex() {
		return mCurrentUnitIndex;
	}

	/**
	 * @param richTextContent the richTextContent to set
	 */
	public void setRichTextContent(List<? extends IAppRichText> richTextContent) {
		this.richTextContent = richTextContent;
	}

	/**
	 * @return the richTextContent
	 */
	public List<? extends IAppRichText> getRichTextContent() {
		return richTextContent;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	public void setLikeKey(String likeKey) {
		this.likeKey = likeKey;
	}

	public String getLikeKey() {
		return likeKey;
	}
	
}
