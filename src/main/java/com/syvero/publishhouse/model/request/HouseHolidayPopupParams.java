package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

import java.util.List;

/** Body of the holiday popup check made before a calendar save. */
public class HouseHolidayPopupParams extends AbsRequestParams {

    public Param parameter = new Param();

    public static class Param {
        public List<Long> houseId;
        public List<String> startDate;
        public int houseState;
    }
}
