/*
 * A titled group of sale cities. GlobalSaleCity is Serializable, so AllCityListActivity can return
 * a single city as an Intent extra.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * 城市分组列表数据的Model
 */
public class GlobalSaleGroup {
	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = 2914615637350684788L;
	public String title;
	public List<GlobalSaleCity> cityList;

	/**
	 * isSelected and isPlaceHolder are display flags carried alongside the server data of a city.
	 */
	public static class GlobalSaleCity implements Serializable {

		public transient static volatile FlashChange $flashChange;

		public static final long serialVersionUID = 1881811701511183148L;

		public String cityName;
		public int cityId;
		public String picUrl;
		public boolean isww;

		public String discountText;
		public boolean isSelected;// 是否是选中的城市

		public boolean isPlaceHolder;// 是否是占位符

		public static GlobalSaleCity getPlaceHolder(final String cityName){
			FlashChange change = $flashChange;
			if (change != null) {
				return (GlobalSaleCity) change._access$dispatch(
						"getPlaceHolder.(Ljava/lang/String;)Lcom/syvero/hotel/business/sale/model/GlobalSaleGroup$GlobalSaleCity;",
						cityName);
			}
			// A placeholder has cityId 0, is never selected and carries only the given name.
			// picUrl and discountText stay null, and isww stays false.
			final GlobalSaleCity city = new GlobalSaleCity();
			city.isPlaceHolder = true;
			city.isSelected = false;
			city.cityName = cityName;
			city.cityId = 0;
			return city;
		}
	}
}
