/*
 * Copies a prepay card's ID, number and used amount from VirtualPayInfo.PrepayCardSimpleInfo;
 * VirtalPayVo creates one for each card marked Selected.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PrepayCardVirtalPayVo {
    public transient static volatile FlashChange $flashChange;
	
	public static final long serialVersionUID = -553356178183988731L;
	public int id;	
	public String cardNo;
	public float usedAmount;
	
	public PrepayCardVirtalPayVo(VirtualPayInfo.PrepayCardSimpleInfo model) {
		this.id = model.ID;
		this.cardNo = model.CardNo;
		this.usedAmount = model.UsedAmount;
	}
	
}
