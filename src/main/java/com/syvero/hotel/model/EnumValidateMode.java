/*
 * Lists the purposes a verification code can be requested for, each tied to a distinct integer
 * code from 0 to 7 that getValue returns, unless the static $flashChange hook is set, in which
 * case getValue returns whatever its dispatch yields.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 验证码
 */
public enum EnumValidateMode {
	/**
	 * 手机验证码，第一次下单时候使用。
	 */
	CreateOrder(0),
	/**
	 * 手机验证码，注册时候使用。
	 */
	Register(1),
	/**
	 * 手机验证码，验证码登录时候使用。
	 */
	CodeLogin(2),
	Login(3),

	/*
	 * 第三方授权登录 wechat qq sina
	 */
	OauthLogin(4),

	/*
	 *重设密码
	 **/
	ResetPwd(5),
	/*
	 *绑定手机
	 */
	BindMobile(6),

	/**
	 * 手机验证码(不触发注册)，快捷验证码登录时候使用。
	 */
	QuickCodeLogin(7);

	public static transient volatile FlashChange $flashChange;
	private int type;

	private EnumValidateMode(int i) {
		type = i;
	}

	public int getValue() {
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
		}
		return type;
	}
}
