package com.syvero.merchantcenter.report.model.response;

import com.syvero.lib.dal.ListContent;

import java.io.Serializable;

/** Reply of PMS getunitreportdata: one page of the houses' figures over the range. */
public class UnitReportEntity extends ListContent<UnitReportEntity.Item> {

    public static class Item implements Serializable {
        public String unitName;
        public Double income;
        public Integer roomNights;
        public String occupancy;
    }
}
