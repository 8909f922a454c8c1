/*
 * Builds a GetSearchFilter request whose parameter carries one int destID, which stays 0 unless
 * set.
 */
package com.syvero.hotel.dal;

class GetSearchFilterRequest extends request {
    public GetSearchFilterParameter parameter;

    public GetSearchFilterRequest() {
        this.type = EnumRequestType.GetSearchFilter;
        this.parameter = new GetSearchFilterParameter();
    }

    class GetSearchFilterParameter {
        public int destID;

        GetSearchFilterParameter() {
        }
    }
}
