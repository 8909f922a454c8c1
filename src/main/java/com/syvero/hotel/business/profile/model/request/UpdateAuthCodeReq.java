package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Asks for an SMS code sent to receiveAddress; type says what the code is for (1 mobile check, 2 password reset). */
public class UpdateAuthCodeReq extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    /** identCode is the image code the user typed and imageToken the token of that image, or null without one. */
    public UpdateAuthCodeReq(String identCode, String imageToken) {
        parameter.identCode = identCode;
        parameter.imageToken = imageToken;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetAuthenticode;
    }

    public static class Params {
        public String receiveAddress;
        public int type;
        public String identCode;
        public String imageToken;
    }
}
