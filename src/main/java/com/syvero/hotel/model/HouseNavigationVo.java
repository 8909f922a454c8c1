package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Serializable flag telling whether quick booking is allowed for a house; it is false unless set.
 */
public class HouseNavigationVo implements Serializable{
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 530320801145909551L;
	
	/**
	 * 是否允许快速预订
	 */
	public boolean quickExisted;

}
