package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Registers the device on its first run: install and update times (seconds) and the encoded device data. */
public class ClientRegisterRequestParams extends AbsSyveRoRequestParams {
    public final ClientLoginRequestParams.ClientParameter parameter = new ClientLoginRequestParams.ClientParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ClientRegister;
    }
}
