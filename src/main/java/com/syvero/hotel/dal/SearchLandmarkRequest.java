/*
 * Builds a request tagged SearchLocation, carrying a cityID that starts at 0 and a keyword that
 * starts null.
 */
package com.syvero.hotel.dal;

class SearchLandmarkRequest extends request {
    public SearchLandmarkParameter parameter;

    class SearchLandmarkParameter {
        public int cityID;
        public String keyword;

        SearchLandmarkParameter() {
        }
    }

    public SearchLandmarkRequest() {
        this.type = EnumRequestType.SearchLocation;
        this.parameter = new SearchLandmarkParameter();
    }
}
