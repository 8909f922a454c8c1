package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * Request body for binding a red packet by card number and password; the request type is fixed by
 * getEnumType.
 */
public class BindRedPacketParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = -4134512699733939361L;
    public RequestP parameter;
    public String version;
    public String uid;

    public BindRedPacketParams() {
        parameter = new RequestP();
        // The client version string is fixed here and sent with every bind request.
        version = "android_456";
        // uid is read from the device ID at construction time, so a value set later on
        // SyveRoApplication is not picked up.
        uid = SyveRoApplication.mDeviceID;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.bindRedPacket;
    }

    public static class RequestP {
        public static final long serialVersionUID = 6156097252850012875L;
        public String liencesKey;
        public String cardNum;
        public String cardPassword;
    }
}
