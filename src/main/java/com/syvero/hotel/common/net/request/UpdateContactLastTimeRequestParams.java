/*
 * Request parameters for updating a contact's last time. Callers fill the nested Parameter with an
 * id and a lastIdType, and getEnumType tags the request as EnumRequestType.updatecontactlasttime.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 更新联系人最后时间的请求参数
 */
public class UpdateContactLastTimeRequestParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4277057463757618339L;

    /**
     * Created eagerly, so callers can set parameter.id and parameter.lastIdType without a null
     * check first.
     */
    public Parameter parameter = new Parameter();

	public static class Parameter {

		public static transient volatile FlashChange $flashChange;

		public static final long serialVersionUID = 5400222104641448584L;
		public long id;
		public int lastIdType;

	}

	@Override
	public EnumRequestType getEnumType() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
					this);
		}
		return EnumRequestType.updatecontactlasttime;
	}

}
