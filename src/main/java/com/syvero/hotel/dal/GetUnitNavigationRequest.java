/*
 * Builds a GetUnitNavigation request. Its unitID is a long, unlike the String unitID used by the
 * sale product request.
 */
package com.syvero.hotel.dal;

class GetUnitNavigationRequest extends request {
    public GetUnitNavigationParameter parameter;

    public GetUnitNavigationRequest() {
        this.type = EnumRequestType.GetUnitNavigation;
        this.parameter = new GetUnitNavigationParameter();
    }

    class GetUnitNavigationParameter {
        public long unitID;

        GetUnitNavigationParameter() {
        }
    }
}
