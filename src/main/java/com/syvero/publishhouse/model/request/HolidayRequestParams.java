package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

/** Body of the holiday configuration request: the version held locally. */
public class HolidayRequestParams extends AbsRequestParams {

    public Param parameter = new Param();

    public static class Param {
        public long version;
    }
}
