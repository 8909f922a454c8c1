/*
 * Request parameters whose getEnumType returns null unless the static $flashChange hook is set;
 * when it is set, the hook's result is cast to EnumRequestType and returned.
 */
package com.syvero.hotel.business.merchant.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class UserinfoRequestParams extends AbsSyveRoRequestParams {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -4895196274193401750L;
	@Override
	public EnumRequestType getEnumType() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
					this);
		}
		return null;
	}

}
