/*
 * Builds a search condition request tagged GetSearchConditionNew, whose parameter holds an int
 * cityID that starts at 0.
 */
package com.syvero.hotel.dal;

class GetSearchConditionRequest extends request {
    public GetSearchConditionParameter parameter;

    public GetSearchConditionRequest() {
        this.type = EnumRequestType.GetSearchConditionNew;
        this.parameter = new GetSearchConditionParameter();
    }

    class GetSearchConditionParameter {
        public int cityID;

        GetSearchConditionParameter() {
        }
    }
}
