/*
 * Builds a GetOrderTips request whose parameter object declares no fields, so only the request
 * type carries information.
 */
package com.syvero.hotel.dal;

public class GetOrderTipsRequest extends request {
    public GetOrderTips parameter;

    class GetOrderTips {
        GetOrderTips() {
        }
    }

    public GetOrderTipsRequest() {
        this.type = EnumRequestType.GetOrderTips;
        this.parameter = new GetOrderTips();
    }
}
