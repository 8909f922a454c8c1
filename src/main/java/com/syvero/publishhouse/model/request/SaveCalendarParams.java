package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

import java.util.List;

/** Body of the calendar save: price, state (1 open, 2 closed) and stock of a house on the given dates. */
public class SaveCalendarParams extends AbsRequestParams {

    public Param parameter = new Param();

    public static class Param {
        public long houseId;
        public String houseGuid;
        public List<String> startDate;
        public int price;
        public int houseState;
        public int stock;
    }
}
