/*
 * Declares no arguments of its own and only selects the UserSwitchKA request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *  支持KA切换
 */
public class SwitchKaRequestParams extends AbsSyveRoRequestParams {
	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.UserSwitchKA;
	}
}
