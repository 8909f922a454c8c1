package com.syvero.hotel.business.certification.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** The signed-in user's real-name identity on file (no parameters). */
public class RealNameIdentifyInfoRequestParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getrealnameidentifyinfo;
    }
}
