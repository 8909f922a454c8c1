/*
 * One sort option with an id, a name and a selection flag. SalesThemeContent also uses it to list
 * themes.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

public class SaleSortItem {

	public static final long serialVersionUID = -5733030757010068133L;

	public transient static volatile FlashChange $flashChange;

	public int     id;// 排序选项id
	public String  name;// 排序选项名
	public boolean isSelected;// 是否是选中的项
}
