package com.syvero.merchantcenter.report.model.response;

import java.io.Serializable;

/** Reply of PMS getstorereportdata: the store's totals over the range and the income promotion link. */
public class StoreReportContent implements Serializable {
    public Double totalIncome;
    public Integer roomNights;
    /** Occupancy as the server words it, e.g. "65%". */
    public String occupancy;
    public String incomePromotionH5Url;
}
