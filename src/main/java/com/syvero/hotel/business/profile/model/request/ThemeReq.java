package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Asks for the content of one theme page (GetThemeContent) by the theme's id. */
public class ThemeReq extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetThemeContent;
    }

    public class Params {
        public int id;
    }
}
