/*
 * Holds one channel article: id, title, introduction, category, cover picture, a like key, the
 * rich-text body and a list of related units. It also carries two pieces of view state, the
 * current page index and whether the page was loaded. Units can be set directly or converted from
 * scene card units by setSceneUnits, which rebuilds the list as SimilarVillaModel entries.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.hotel.common.net.response.MobileSceneCardDetailContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class VillaChannelArticleItem implements Serializable{

	private int id;
	private String title;
	private String introduction;
	private String categoryName;
	private String pictureUrl;
	private String likeKey;
	/**
	 * Content
	 */
	private List<IAppRichText> richTextContent;
	
	/**
	 * Related units, in the order they were set or converted.
	 */
	private List<SimilarVillaModel> units;
	
	/**
	 * 当前页索引
	 */
	private int mCurrentPagerIndex;
	
	/**
	 * 当前页面是否加载过
	 */
	private boolean isLoad;

	/**
	 * @param pictureUrl the pictureUrl to set
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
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
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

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
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @return the pictureUrl
	 */
	public String getPictureUrl() {
		return pictureUrl;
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

	public List<SimilarVillaModel> getUnits() {
		return units;
	}

	public void setUnits(List<SimilarVillaModel> units) {
		this.units = units;
	}
	
	/**
	 * Always replaces units with a new list, then copies unit id, name, picture URL and
	 * introduction from each scene unit in order. For example, three scene units give three
	 * models, each with a display price of 0.
	 */
	public void setSceneUnits(List<MobileSceneCardDetailContent.Unit> units) {
		this.units = new ArrayList<SimilarVillaModel>();
		// Only a non-empty source list is copied; otherwise units stays the new empty list.
		if(ListUtils.isNotEmpty(units)){
		for (int i = 0; i < units.size(); i++) {
			MobileSceneCardDetailContent.Unit unit = units.get(i);
			SimilarVillaModel mo =  new SimilarVillaModel();
			mo.setUnitID(unit.unitId);
			mo.setUnitName(unit.unitName);
			mo.setDefaultPictureURL(unit.unitPictureUrl);
			mo.setIntroduction(unit.introduction);
			this.units.add(mo);
		}
		}
	}

	/**
	 * The page index and load flag are only stored here; callers set and read them.
	 */
	public int getCurrentPagerIndex() {
		return mCurrentPagerIndex;
	}

	public void setCurrentPagerIndex(int mCurrentPagerIndex) {
		this.mCurrentPagerIndex = mCurrentPagerIndex;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public String getLikeKey() {
		return likeKey;
	}

	public void setLikeKey(String likeKey) {
		this.likeKey = likeKey;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
