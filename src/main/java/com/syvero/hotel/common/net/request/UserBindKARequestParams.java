/*
 * Carries one int kaCustomerCode for the UserBindKA request type, set on the final parameter
 * object after construction.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 *  用户绑定KA
 */
public class UserBindKARequestParams extends AbsSyveRoRequestParams {
	public class UserBindKAParams{
		public int kaCustomerCode;
	}

	public final UserBindKAParams parameter = new UserBindKAParams();

	public EnumRequestType getEnumType() {
		return EnumRequestType.UserBindKA;
	}
}
