/*
 * Builds a GetOrderInfoWW request whose parameter is a new GetOrderInfoWWParam, created together
 * with the type.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.GetOrderInfoWWParam;

class GetOrderInfoWWRequst extends request {
    public GetOrderInfoWWParam parameter;

    public GetOrderInfoWWRequst() {
        this.type = EnumRequestType.GetOrderInfoWW;
        this.parameter = new GetOrderInfoWWParam();
    }
}
