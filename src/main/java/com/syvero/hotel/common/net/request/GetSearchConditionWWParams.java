/*
 * Parameters for a GetSearchFilterWW request, despite the class name. The nested object holds one
 * city id.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetSearchConditionWWParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetSearchFilterWW;
    }

    public class Parameter {
        public int cityID;

        public Parameter() {
        }
    }
}
