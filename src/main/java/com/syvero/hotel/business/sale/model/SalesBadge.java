package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.BadgeModel;

/**
 * 全球特卖的商品(SalesProduct)的标签
 */
public class SalesBadge extends BadgeModel {

	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = -1345584766600090054L;

	/**
	 * This flag adds visibility in the unit filter list on top of normal badge display.
	 */
	public boolean isVisibleInUnitList;// 表示是否在房源筛选列表里也显示

	public int unitTagType;

	public String introducion;
}
