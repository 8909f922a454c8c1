/*
 * Plain holder of a service's type, ID, count, date string and amount, with no methods or defaults
 * beyond Java's.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.flash.core.runtime.FlashChange;

public class ServiceParameter {
    public transient static volatile FlashChange $flashChange;
    

	public static final long serialVersionUID = 3479907879867027336L;
	public int serviceType;
	public int id;
	public int count;
	public String serviceDate;
	public float amount;
	
	
}
