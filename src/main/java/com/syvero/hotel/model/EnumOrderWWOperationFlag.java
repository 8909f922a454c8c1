/*
 * Gives worldwide order actions power-of-two codes, so several can be combined in one int. valueOf
 * only matches a single exact code, so a combined value such as 1 | 512 = 513 maps to None.
 */
package com.syvero.hotel.model;

/**
 * 国际订单操作标记枚举
 */
public enum EnumOrderWWOperationFlag {
	None(0), // 无
	NeedPay(1), // 需要支付
	BookingAgain(32), // 再次预定
	Delete(64), // 删除
	SubmitComment(128), // 提交点评
	ViewComment(256), // 查看点评
	Cancel(512); // 取消

	private int value;

	private EnumOrderWWOperationFlag(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static EnumOrderWWOperationFlag valueOf(int value) {
		for (EnumOrderWWOperationFlag t : EnumOrderWWOperationFlag.values()) {
			if (t.getValue() == value) {
				return t;
			}
		}
		return EnumOrderWWOperationFlag.None;
	}
}
