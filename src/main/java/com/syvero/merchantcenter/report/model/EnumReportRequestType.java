package com.syvero.merchantcenter.report.model;

/** Tags of the revenue report's PMS requests, named after their paths. */
public enum EnumReportRequestType {
    getstorereportdata,
    getunitreportdata,
    getchargereportdata
}
