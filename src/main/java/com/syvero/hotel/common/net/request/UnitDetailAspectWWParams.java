/*
 * Pairs a kind code with a unit ID for the UnitDetailAspectWW request type; both are set on
 * parameter after construction.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * 房源详情面板kind参数
 */
public class UnitDetailAspectWWParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    public class Parameter{
        public int kind;
        public long unitID;
    }
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.UnitDetailAspectWW;
    }
}
