package com.syvero.hotel.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * The common config request at start; parameter.version is the privacy policy version the app
 * last accepted.
 */
public class GetCommonConfig4bcParams extends AbsSyveRoRequestParams {
    public final CommonConfig4bcParameter parameter = new CommonConfig4bcParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getcommonconfig4bc;
    }

    public static class CommonConfig4bcParameter {
        public String version;
    }
}
