/*
 * Builds a SearchOrder request. Its parameter has the same shape as in SearchOrderNewRequest, with
 * paging at 0 and 20 and a condition object created up front; only the request type differs.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.searchOrderCondition;

class SearchOrderRequest extends request {
    public searchOrderParameter parameter;

    class searchOrderParameter {
        public int pageIndex = 0;
        public int pageSize = 20;
        public searchOrderCondition searchOrderCondition = new searchOrderCondition();

        public searchOrderParameter() {
        }
    }

    public SearchOrderRequest() {
        this.type = EnumRequestType.SearchOrder;
        this.parameter = new searchOrderParameter();
    }
}
