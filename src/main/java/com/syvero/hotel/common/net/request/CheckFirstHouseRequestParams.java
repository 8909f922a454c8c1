package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * The merchant qualification request (PMS /v1/checkfirsthouse): the envelope alone; callers set
 * user.account to the mobile or e-mail of the saved profile.
 */
public class CheckFirstHouseRequestParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CheckFirstHouse;
    }
}
