package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

/** Body of the calendar inventory list and of the calendar activity close request. */
public class QueryCalendarParams extends AbsRequestParams {

    public Param parameter = new Param();

    public static class Param {
        public long houseId;
        public String houseGuid;
        public int houseCount;
        public int showSet;
        public String closeJson;
    }
}
