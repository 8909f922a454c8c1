/*
 * Sends a CheckInManInfo as the parameter of a savecommoncontactforapp request. The parameter
 * starts null, so callers must assign it before sending.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.order.model.CheckInManInfo;
import com.syvero.hotel.dal.EnumRequestType;

public class AddOrEditCheckInManRequestParams extends AbsSyveRoRequestParams {
    public CheckInManInfo parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.savecommoncontactforapp;
    }
}
