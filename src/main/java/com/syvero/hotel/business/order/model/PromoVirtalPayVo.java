/*
 * Copies a promo's ID, code and amount from VirtualPayInfo.PromoSimpleInfo; VirtalPayVo builds one
 * from the first promo marked Selected.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PromoVirtalPayVo  {
    public transient static volatile FlashChange $flashChange;
	

	public static final long serialVersionUID = 6433403435395451666L;
	public int promoID;
	public String promoCode;
	public float amount;
	

	public PromoVirtalPayVo(VirtualPayInfo.PromoSimpleInfo model) {
		this.promoID = model.PromoID;
		this.promoCode = model.PromoCode;
		this.amount = model.Amount;
	}
}
