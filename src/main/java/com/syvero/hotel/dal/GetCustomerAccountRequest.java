/*
 * Builds a GetCustomerAccount request with paging fields. Unlike some sibling requests, pageIndex
 * and pageSize have no initializers, so both start at 0.
 */
package com.syvero.hotel.dal;

class GetCustomerAccountRequest extends request {
    public GetCustomerAccountParameter parameter;

    public GetCustomerAccountRequest() {
        this.type = EnumRequestType.GetCustomerAccount;
        this.parameter = new GetCustomerAccountParameter();
    }

    class GetCustomerAccountParameter {
        public int pageIndex;
        public int pageSize;

        GetCustomerAccountParameter() {
        }
    }
}
