/*
 * Builds a SearchUnit request whose parameter starts at pageIndex 0 and pageSize 20. It creates a
 * SearchUnitCondition up front, so callers fill its fields rather than assign a new one.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.business.product.model.SearchUnitCondition;

class SearchUnitRequest extends request {
    public searchUnitParameter parameter;

    class searchUnitParameter {
        public int pageIndex = 0;
        public int pageSize = 20;
        public SearchUnitCondition searchUnitCondition = new SearchUnitCondition();

        public searchUnitParameter() {
        }
    }

    public SearchUnitRequest() {
        this.type = EnumRequestType.SearchUnit;
        this.parameter = new searchUnitParameter();
    }
}
