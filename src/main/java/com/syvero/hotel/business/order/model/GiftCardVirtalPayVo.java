/*
 * Copies a gift card's number, ticket card ID and used amount out of
 * VirtualPayInfo.GiftCardSimpleInfo; VirtalPayVo builds one from the first gift card in its list.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class GiftCardVirtalPayVo {
    public transient static volatile FlashChange $flashChange;
	public static final long serialVersionUID = 624349252423499880L;
	public String cardNo;
	public int ticketCardID;
	public float usedAmount;
	
	public GiftCardVirtalPayVo(VirtualPayInfo.GiftCardSimpleInfo model) {
		this.cardNo = model.CardNo;
		this.ticketCardID = model.TicketCardID;
		this.usedAmount = model.UseAmount;
	}
	
}
