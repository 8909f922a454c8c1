/*
 * Builds a GetOnlineBankList request. Its only parameter is an int cardType, which starts at 0
 * until the caller sets it.
 */
package com.syvero.hotel.dal;

class GetOnlineBankList extends request {
    public GetOnlineBankListParameter parameter;

    class GetOnlineBankListParameter {
        public int cardType;

        GetOnlineBankListParameter() {
        }
    }

    public GetOnlineBankList() {
        this.type = EnumRequestType.GetOnlineBankList;
        this.parameter = new GetOnlineBankListParameter();
    }
}
