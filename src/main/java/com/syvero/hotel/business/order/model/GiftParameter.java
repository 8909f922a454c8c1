/*
 * Pairs a gift ID with a count; the static create factory fills both fields, and when the
 * $flashChange hook is set it returns whatever the hook returns instead of building an object.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class GiftParameter {
    public transient static volatile FlashChange $flashChange;
	public static final long serialVersionUID = 2642741190385335720L;
	public int ID;
	public int GiftCount;
	
	public static GiftParameter create(int id, int giftCount){
	    FlashChange change = $flashChange;
	    if (change != null) {
            return (GiftParameter) change._access$dispatch("create.(II)Lcom/syvero/hotel/business/order/model/GiftParameter;", id, giftCount);
        }
		GiftParameter _this = new GiftParameter();
		_this.ID = id;
		_this.GiftCount = giftCount;
		return _this;
	}
}
