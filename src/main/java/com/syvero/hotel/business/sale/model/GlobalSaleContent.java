/*
 * Global sale page data: two city lists, the products with a flag for special-sale products, the
 * time limit and date range, the sort and filter options, and share settings.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;

import java.util.List;

import com.syvero.hotel.business.product.model.ShareSetting;

/**
 * 全球特卖 Model
 */
public class GlobalSaleContent {

	public static final long serialVersionUID = 3127744148446000341L;

	public transient static volatile FlashChange $flashChange;

	// 选择的城市信息
	public List<GlobalSaleCity> cities;
	/**
	 * A second city list of the same GlobalSaleCity type, kept separate from cities.
	 */
	public List<GlobalSaleCity> wcities;

	public List<SalesProduct> products;
	public boolean haveSpecialSaleProduct;

	// 活动的时间信息
	public SalesTimeLimit timeLimit;

	// 活动日期列表
	public TimeRange dateRange;

	// 排序参数列表
	public List<SaleSortItem> sorts;

	// 筛选参数列表
	public List<SaleSearchConditionItem> allConditions;

	// 分享设置信息
	public ShareSetting shareSetting;
}
