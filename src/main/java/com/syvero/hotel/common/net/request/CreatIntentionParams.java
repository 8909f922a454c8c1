/*
 * Sends a UserIntention as the parameter of a Create request. The parameter is null until the
 * caller sets it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.intention.model.UserIntention;
import com.syvero.hotel.dal.EnumRequestType;

public class CreatIntentionParams extends AbsSyveRoRequestParams {
    public UserIntention parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.Create;
    }
}
