/*
 * Builds a GetSurroundingTips request with int hotelId and type parameters.
 */
package com.syvero.hotel.dal;

class GetSurroundingTips extends request {
    GetSurroundingTipsParams parameter;

    class GetSurroundingTipsParams {
        int hotelId;
        /**
         * Kept apart from the request's own type field, which the outer constructor sets.
         */
        int type;

        GetSurroundingTipsParams() {
        }
    }

    public GetSurroundingTips() {
        this.type = EnumRequestType.GetSurroundingTips;
        this.parameter = new GetSurroundingTipsParams();
    }
}
