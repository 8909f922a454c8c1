/*
 * Serializable summary of one unit shown as similar: id, name, introduction, default picture URL
 * and display price. It has plain getters and setters. VillaChannelArticleItem.setSceneUnits fills
 * every field but the price, which then stays 0.
 */
package com.syvero.hotel.business.villa.model;

import java.io.Serializable;

public class SimilarVillaModel implements Serializable{
  private long unitID;
  private String unitName;
  private String introduction;
  private String defaultPictureURL;
  private float displayPrice;

public long getUnitID() {
	return unitID;
}
public String getUnitName() {
	return unitName;
}
public String getIntroduction() {
	return introduction;
}
public String getDefaultPictureURL() {
	return defaultPictureURL;
}
public float getDisplayPrice() {
	return displayPrice;
}
public void setUnitID(long unitID) {
	this.unitID = unitID;
}
public void setUnitName(String unitName) {
	this.unitName = unitName;
}
public void setIntroduction(String introduction) {
	this.introduction = introduction;
}
public void setDefaultPictureURL(String defaultPictureURL) {
	this.defaultPictureURL = defaultPictureURL;
}
public void setDisplayPrice(float displayPrice) {
	this.displayPrice = displayPrice;
}

  
}
