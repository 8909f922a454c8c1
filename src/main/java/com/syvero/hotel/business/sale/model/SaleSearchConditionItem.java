/*
 * One filter group: a label, a gType code and a list of options. Each option carries a label, a
 * value and a flag that marks it as chosen.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class SaleSearchConditionItem {

	public static final long serialVersionUID = -6792196084908072451L;

	public transient static volatile FlashChange $flashChange;

	public String label;
	public int    gType;
	public List<SaleConditionItem> items;

	public static class SaleConditionItem {

		public static final long serialVersionUID = -4627635543549151172L;

		public transient static volatile FlashChange $flashChange;

		public String label;
		public String value;
		public boolean isSelected;// 是否是选中的项
	}
}
