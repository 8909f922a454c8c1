package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.BadgeModel;

/**
 * 全球特卖的商品(SalesProduct)的标签
 */
public class SalesBadge extends BadgeModel {

	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = -1345584766600090054L;

	// isVisibleInUnitList (whether the tag shows in the house list too) is BadgeModel's: declared twice, the reply's
	// JSON could not be read into a product.

	public int unitTagType;

	public String introducion;
}
