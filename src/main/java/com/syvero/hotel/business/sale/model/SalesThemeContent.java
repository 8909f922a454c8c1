/*
 * A sale theme page: the theme's id and name, related themes as sort items, its products, share
 * settings and time limit. getSelectedTheme turns the theme itself into a selected SaleSortItem.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

import com.syvero.hotel.business.product.model.ShareSetting;

/**
 * 特卖主题 Model
 */
public class SalesThemeContent {
	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = -1847274254668014300L;

	public int id;
	public String name;           // 主题名，特卖

	public List<SaleSortItem> relatedThemes;// 相关主题
	public List<SalesProduct> products;         // 子产品列表
	public ShareSetting shareSetting;
	public SalesTimeLimit timeLimit;


	public SaleSortItem getSelectedTheme() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (SaleSortItem) change._access$dispatch(
					"getSelectedTheme.()Lcom/syvero/hotel/business/sale/model/SaleSortItem;",
					this);
		}

		// Builds a new SaleSortItem on every call, with this theme's id and name and isSelected
		// set to true, so the current theme can be shown in the same form as relatedThemes.
		SaleSortItem item = new SaleSortItem();
		item.id = this.id;
		item.name = this.name;
		item.isSelected = true;
		return item;
	}
}
