/*
 * States of a flash-sale time slot, ordered by an int value that rises in declaration order. Each
 * state also carries a display text.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 特卖秒杀时间点的状态
 */
public enum EnumSecKillState {

	UNDEFINE	(0, "未定义"),
	NOT_START	(1, "未开始"),
	/**
	 * NOT_START and WILL_START share the same text but differ in value (1 and 2), so comparisons
	 * can still tell them apart.
	 */
	WILL_START	(2, "未开始"),
	STARTED		(3, "进行中"),
	STARTED_NOT_LATEST(4, "已开抢"),
	HAVE_DONE	(5, "已结束");

	public transient static volatile FlashChange $flashChange;

	public int value;

	public String text;


	EnumSecKillState(final int value, final String text) {
		this.value = value;
		this.text = text;
	}

	/**
	 * 比定义在后面的状态，认为是更晚的状态。
	 */
	public boolean laterThan(final EnumSecKillState other) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch(
					"laterThan.(Lcom/syvero/hotel/business/sale/model/EnumSecKillState;)Z",
					this, other);
		}
		// The comparison uses value, not ordinal; for example, STARTED (3).laterThan(WILL_START
		// (2)) is true. A null other throws NullPointerException.
		return this.value > other.value;
	}
	public boolean earlyThan(final EnumSecKillState other) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch(
					"earlyThan.(Lcom/syvero/hotel/business/sale/model/EnumSecKillState;)Z",
					this, other);
		}
		// For two equal states, both earlyThan and laterThan return false.
		return this.value < other.value;
	}
}
