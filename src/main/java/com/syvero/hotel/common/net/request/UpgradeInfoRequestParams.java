/*
 * Declares no arguments of its own and only selects the GetUpgradeInfo request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *  更新APP
 */
public class UpgradeInfoRequestParams extends AbsSyveRoRequestParams {
	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetUpgradeInfo;
	}
}
