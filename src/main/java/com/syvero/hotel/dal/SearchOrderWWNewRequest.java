/*
 * Builds a SearchOrderNewWW request with paging at 0 and 20, onlyWaitPay false and searchType 0.
 * It holds no nested condition object.
 */
package com.syvero.hotel.dal;

class SearchOrderWWNewRequest extends request {
    public searchOrderWWNewParameter parameter;

    class searchOrderWWNewParameter {
        public int pageIndex = 0;
        public int pageSize = 20;
        public boolean onlyWaitPay = false;
        public int searchType = 0;

        public searchOrderWWNewParameter() {
        }
    }

    public SearchOrderWWNewRequest() {
        this.type = EnumRequestType.SearchOrderNewWW;
        this.parameter = new searchOrderWWNewParameter();
    }
}
