package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.business.product.model.ShareSetting;

import java.io.Serializable;

/**
 * A channel card. itemType carries the integer code of a MobileVillaChannelItemType, and order is
 * the card's order value.
 */
public class MobileVillaChannelItem implements Serializable {
	
	private String id;
	/**
	 * 卡片类型
	 */
	private int itemType;
	
	/**
	 * 卡片id
	 */
	private int relatedId;
	
	/**
	 * 卡片名称
	 */
	private String name;
	/**
	 * 卡片封面
	 */
	private String pictureUrl;
	private String color;
	/**
	 * 跳转路径
	 */
	private String navigateUrl;
	
	private ShareSetting shareSetting;
	private int order;
	/**
	 * 是否激活
	 */
	private boolean isActive;
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param itemType the itemType to set
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	/**
	 * @param relatedId the relatedId to set
	 */
	public void setRelatedId(int relatedId) {
		this.relatedId = relatedId;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param pictureUrl the pictureUrl to set
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	/**
	 * @param color the color to set
	 */
	public void setColor(String color) {
		this.color = color;
	}
	/**
	 * @param navigateUrl the navigateUrl to set
	 */
	public void setNavigateUrl(String navigateUrl) {
		this.navigateUrl = navigateUrl;
	}
	/**
	 * @param shareSetting the shareSetting to set
	 */
	public void setShareSetting(ShareSetting shareSetting) {
		this.shareSetting = shareSetting;
	}
	/**
	 * @param order the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}
	/**
	 * @param isActive the isActive to set
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the itemType
	 */
	public int getItemType() {
		return itemType;
	}
	/**
	 * @return the relatedId
	 */
	public int getRelatedId() {
		return relatedId;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the pictureUrl
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}
	/**
	 * @return the color
	 */
	public String getColor() {
		return color;
	}
	/**
	 * @return the navigateUrl
	 */
	public String getNavigateUrl() {
		return navigateUrl;
	}
	/**
	 * @return the shareSetting
	 */
	public ShareSetting getShareSetting() {
		return shareSetting;
	}
	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}
	/**
	 * @return the isActive
	 */
	public boolean isActive() {
		return isActive;
	}
}
