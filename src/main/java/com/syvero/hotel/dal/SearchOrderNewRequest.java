/*
 * Builds a SearchOrderNew request whose parameter defaults to pageIndex 0 and pageSize 20. It
 * already holds a new searchOrderCondition, so callers can fill the condition without creating it.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.searchOrderCondition;

class SearchOrderNewRequest extends request {
    public searchOrderParameter parameter;

    class searchOrderParameter {
        public int pageIndex = 0;
        public int pageSize = 20;
        public searchOrderCondition searchOrderCondition = new searchOrderCondition();

        public searchOrderParameter() {
        }
    }

    public SearchOrderNewRequest() {
        this.type = EnumRequestType.SearchOrderNew;
        this.parameter = new searchOrderParameter();
    }
}
