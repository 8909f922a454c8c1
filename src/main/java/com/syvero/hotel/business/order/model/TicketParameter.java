/*
 * Describes a ticket choice by ID, count and use-date string. The static create factory copies its
 * three arguments into a new instance, or returns the $flashChange hook's result when the hook is
 * set; the date is stored as given, without parsing.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class TicketParameter {
    public transient static volatile FlashChange $flashChange;
	

	public static final long serialVersionUID = -4691346616193101981L;
	public int ID;
	public int TicketCount;
	public String TicketUseDate;
	
	public static TicketParameter create(int id, int tickctCount, String ticketUseDate){
	    FlashChange change = $flashChange;
	    if (change != null) {
            return (TicketParameter) change._access$dispatch("create.(IILjava/lang/String;)Lcom/syvero/hotel/business/order/model/TicketParameter;", id, tickctCount, ticketUseDate);
        }
		TicketParameter _this = new TicketParameter();
		_this.ID = id;
		_this.TicketCount = tickctCount;
		_this.TicketUseDate = ticketUseDate;
		return _this;
	}
}
