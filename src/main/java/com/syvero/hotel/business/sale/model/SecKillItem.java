/*
 * One flash-sale time point as shown in a list: its display text, such as a time, and its
 * EnumSecKillState. The constructor sets both fields.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

public class SecKillItem {

	public static final long serialVersionUID = 4267731901269241596L;

	public transient static volatile FlashChange $flashChange;

	public String displayTime; // 显示时间
	public EnumSecKillState state; // 商品时间点状态

	public SecKillItem(String displayTime, EnumSecKillState state) {
		super();
		this.displayTime = displayTime;
		this.state = state;
	}
}
