/*
 * One sale product as used in sale lists: pictures, discount and tip texts, price strings, badges,
 * flash-sale state and flags. Three ids (unitId, productId, productPackageId) identify it.
 * getUniqueId joins them into one key, and getProductParamModel copies them into a
 * ProductParamModel.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ProductParamModel;

import java.util.List;

/**
 * 特卖商品
 */
public class SalesProduct {
	public transient static volatile FlashChange $flashChange;

	public static final long serialVersionUID = 9151752622075979887L;

	public String defaultPic;
	public String discount;
	public String discountTip;

	/** 产品信息说明 */
	public String summary;

	/** 可选用于展示活动信息说明 */
	public String bookingTip;

	/**
	 * `xxx人参与` `xxx人攒团中`等商品提示文字
	 */
	public String activityInfo;

	public long unitId;

	public String unitName;

	public boolean isBookable;

	public Price price;
	public static class Price {
		public transient static volatile FlashChange $flashChange;

		public static final long serialVersionUID = -498259906559778721L;


		/**
		 * Both prices are strings, so they are shown as given rather than computed from numbers.
		 */
		public String originalPrice;// 原价
		public String displayPrice;// 享受优惠后的价格
	}


	public SalesBadge badge;

	public long productId;// 产品ID

	// 售卖场次的状态
	public EnumSecKillState secKillState;

	/**
	 * 商品提示文字
	 */
	public String productTip;

	public boolean isShowCalendar;

	public boolean isSoldOut;

	public int productPackageId;

	/**
	 * 部分商品中设置的分类标签信息
	 */
	public List<SalesBadge> propTags;

	/**
	 * @return unitId_productId_productPackageId
	 */
	public String getUniqueId() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (String) change._access$dispatch(
					 "getUniqueId.()Ljava/lang/String;", this);
		}
		// Joins the three ids with underscores. For example, unitId 1001, productId 22 and
		// productPackageId 3 give "1001_22_3". Two products match only when all three ids are
		// equal.
		return unitId + "_" + productId + "_" + productPackageId;
	}

	/**
	 * 转为ProductParamModel
	 */
	public ProductParamModel getProductParamModel() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (ProductParamModel) change._access$dispatch(
					 "getProductParamModel.()Lcom/syvero/hotel/model/ProductParamModel;", this);
		}
		// Only the three ids are copied. Any other fields of the new ProductParamModel stay at
		// whatever its constructor sets.
		ProductParamModel result = new ProductParamModel();
		result.setProductID(productId);
		result.setProductPackageID(productPackageId);
		result.setUnitID(unitId);
		return result;
	}
}
