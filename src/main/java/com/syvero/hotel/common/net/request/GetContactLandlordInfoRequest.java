package com.syvero.hotel.common.net.request;


import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks how to reach a unit's landlord (IM or hotline); source tells which screen asked.
 */
public class GetContactLandlordInfoRequest extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public static final int CONNECT_LANDLORD_FROM_HOME = 1;
    public static final int CONNECT_LANDLORD_FROM_ORDERLIST = 2;
    public static final int CONNECT_LANDLORD_FROM_PROFILE = 3;

    public static class RequestP {
        public long houseId;
        public int source;
    }

    public RequestP parameter = new RequestP();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getContactLandlordInfo;
    }
}
