/*
 * Time window of a sale. The start and end are held as millisecond values and as strings,
 * alongside the remaining seconds used for countdowns.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class SalesTimeLimit implements Serializable {

	public static final long serialVersionUID = 5098687506809733613L;

	public transient static volatile FlashChange $flashChange;

	// 特卖活动的持续时间信息
	public long startMills;
	public long endMills;

	public String startTime;
	public String endTime;


	// 用来显示倒计时
	public int startRemainSeconds;
	public int endRemainSeconds;
}
