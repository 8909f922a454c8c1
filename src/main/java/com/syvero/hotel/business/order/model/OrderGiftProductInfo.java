/*
 * Pairs a gift ID with a count, storing the ID in GiftID; the static create factory sets both
 * fields, or returns the $flashChange hook's result when that hook is set.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class OrderGiftProductInfo {
    public transient static volatile FlashChange $flashChange;
	public static final long serialVersionUID = 2574523344915797954L;
	public int GiftID;
	public int GiftCount;
	
	
	public static OrderGiftProductInfo create(int id, int giftCount){
	    FlashChange change = $flashChange;
	    if (change != null) {
            return (OrderGiftProductInfo) change._access$dispatch("create.(II)Lcom/syvero/hotel/business/order/model/OrderGiftProductInfo;", id, giftCount);
        }
		OrderGiftProductInfo _this = new OrderGiftProductInfo();
		_this.GiftID = id;
		_this.GiftCount = giftCount;
		return _this;
	}
}
