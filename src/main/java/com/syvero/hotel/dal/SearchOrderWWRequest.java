/*
 * Builds a SearchOrderWW request whose parameter starts at pageIndex 0 and pageSize 20, with its
 * nested condition object already created.
 */
package com.syvero.hotel.dal;

class SearchOrderWWRequest extends request {
    public searchOrderWWParameter parameter;

    class searchOrderConditionWW {
        public int sortType;

        searchOrderConditionWW() {
        }
    }

    class searchOrderWWParameter {
        public int pageIndex = 0;
        public int pageSize = 20;
        /**
         * Created for each parameter instance, so callers can set sortType directly. sortType
         * itself starts at 0.
         */
        public searchOrderConditionWW searchOrderCondition = new searchOrderConditionWW();

        public searchOrderWWParameter() {
        }
    }

    public SearchOrderWWRequest() {
        this.type = EnumRequestType.SearchOrderWW;
        this.parameter = new searchOrderWWParameter();
    }
}
