/*
 * Data for a unit card rich-text section: the unit id, an image URL, a title and a display price,
 * set and read through plain accessors with no checks.
 */
package com.syvero.hotel.business.villa.model;

public class UnitCardSectionModel extends IAppRichText{
	private long unitID;
	private String imageUrl;
	private String title;
	private float displayPrice;
	
	public void setUnitID(long unitID) {
		this.unitID = unitID;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDisplayPrice(float displayPrice) {
		this.displayPrice = displayPrice;
	}
	public long getUnitID() {
		return unitID;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public float getDisplayPrice() {
		return displayPrice;
	}
	
	
}
