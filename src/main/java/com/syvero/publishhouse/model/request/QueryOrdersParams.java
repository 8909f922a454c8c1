package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

import java.util.List;

/** Body of /bingo/b/app/calendar/getcalendarorderlist: the house and the calendar entries whose orders are asked. */
public class QueryOrdersParams extends AbsRequestParams {

    public Param parameter = new Param();

    public static class Param {
        public List<QueryOrderParam> calendarOrderList;
        public String houseGuid;
    }
}
