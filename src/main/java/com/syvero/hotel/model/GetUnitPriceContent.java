package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ProductAllInfo;
import com.syvero.hotel.business.order.model.ReturnCashItemVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeeDetail;

/**
 * Carries a unit's pricing result: the price, charge items, subsidy, tips, unit detail, cash-back
 * entries and optional package extras. getExtraPackageList gathers the extras spread over several
 * fields into one list for display.
 */
public class GetUnitPriceContent {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -3720402764655558341L;

	public String cachKey;
	public unitPrice unitPrice;
	public List<ProductRateChargeItemVo> originalChargeItemList;
	public MerchantSubsidyVo merchantSubsidy;
	public List<BookingTipItem> showTips;
	public unitDetail unit;
	public List<ReturnCashItemVo> returnCashList;
	public List<FeeDetail> chargeItemList;
	public boolean isShowChargeItemList;
	public String unitDetailDesc;
	public String sharingTypeName;
	public ProductAllInfo productAllInfo;

	// 以下参数用作自由行扩展选项
	public List<ServiceDetailVo> serviceDetailList;
	public List<GiftDetailVo> giftDetailList;
	public List<TicketDetailVo> ticketDetailList;
	// 是否应当提示用户人数变化
	public boolean peopleCountPriceChange;
	/** The discounts the booking may pay with (red envelopes, cards, points, balance). */
	public com.syvero.hotel.business.order.model.VirtualPayInfo virtalPay;
	/** The guest the user booked for last, to pre-fill the guest fields. */
	public com.syvero.hotel.business.order.model.CheckInManInfo CommonContact;
	public SaleProductResponse.SaleProductModel product;

	// 获取自由行扩展选项
	public List<Object> getExtraPackageList() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (List) change._access$dispatch("getExtraPackageList.()Ljava/util/List;", this);
		}
		// Order is fixed: services, then productAllInfo's gifts and tickets, then available
		// entries of giftDetailList, then ticketDetailList; any null list, or a null
		// productAllInfo, is simply skipped.
		List<Object> extraPackageList = new ArrayList<>();
		if (serviceDetailList != null) {
			extraPackageList.addAll(serviceDetailList);
		}
		if (productAllInfo != null) {
			if (productAllInfo.GiftList != null) {
				extraPackageList.addAll(productAllInfo.GiftList);
			}
			if (productAllInfo.TicketList != null) {
				extraPackageList.addAll(productAllInfo.TicketList);
			}
		}
		if (giftDetailList != null) {
			// giftDetailList is the only source filtered: just entries whose isAvailable() is true
			// are kept, so two gifts with one unavailable add one entry, while every other list is
			// added whole.
			for (GiftDetailVo detail : giftDetailList) {
				if (detail.isAvailable()) {
					extraPackageList.add(detail);
				}
			}
		}
		if (ticketDetailList != null) {
			extraPackageList.addAll(ticketDetailList);
		}
		return extraPackageList;
	}
}
