/*
 * Builds a request tagged GetSearchFilterWW, whose parameter has the same single cityID field as
 * the one in GetSearchConditionRequest.
 */
package com.syvero.hotel.dal;

class GetSearchConditionWWRequest extends request {
    public GetSearchConditionParameter parameter;

    public GetSearchConditionWWRequest() {
        this.type = EnumRequestType.GetSearchFilterWW;
        this.parameter = new GetSearchConditionParameter();
    }

    class GetSearchConditionParameter {
        public int cityID;

        GetSearchConditionParameter() {
        }
    }
}
