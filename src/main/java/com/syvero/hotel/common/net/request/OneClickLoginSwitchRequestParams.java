package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Which login ways (carrier one-click, WeChat, QQ, Weibo) the server allows; no body fields. */
public class OneClickLoginSwitchRequestParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.ActiveOneClickLogin;
    }
}
