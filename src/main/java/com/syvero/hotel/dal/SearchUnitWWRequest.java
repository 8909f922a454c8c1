/*
 * Builds a SearchUnitWW request shaped like SearchUnitRequest, with paging at 0 and 20. Each
 * parameter object creates its own SearchUnitConditionWW under the same field name,
 * searchUnitCondition.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.SearchUnitConditionWW;

class SearchUnitWWRequest extends request {
    public searchUnitWWParameter parameter;

    class searchUnitWWParameter {
        public int pageIndex = 0;
        public int pageSize = 20;
        public SearchUnitConditionWW searchUnitCondition = new SearchUnitConditionWW();

        public searchUnitWWParameter() {
        }
    }

    public SearchUnitWWRequest() {
        this.type = EnumRequestType.SearchUnitWW;
        this.parameter = new searchUnitWWParameter();
    }
}
