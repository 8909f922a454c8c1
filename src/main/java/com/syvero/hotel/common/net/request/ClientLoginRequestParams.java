package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Client login at start: install and update times (seconds) and the encoded device data. */
public class ClientLoginRequestParams extends AbsSyveRoRequestParams {
    public final ClientParameter parameter = new ClientParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ClientLogin;
    }

    public static class ClientParameter {
        public String installTime;
        public String updateTime;
        public String data;
    }
}
