package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** The nodes of one check-in route, by route id. */
public class GetHouseWayNodesParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gethousewaynodebywayid;
    }

    public class Parameter {
        public long wayId;
    }
}
