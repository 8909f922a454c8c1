package com.syvero.hotel.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** The request that registers this device's visitor id (sent after the privacy policy is agreed). */
public class TempVisitorIdParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.TempVisitorId;
    }

    public static class Parameter {
        public TVPModel key;
    }

    /** tpv: the stand-in device value; vt: 1 in visitor mode, else 0; fromStart: sent as given. */
    public static class TVPModel {
        public String tpv;
        public int vt;
        public int fromStart;
    }
}
