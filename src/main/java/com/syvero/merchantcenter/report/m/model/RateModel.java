package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;

/** One figure of the report summary and its month-on-month change (hb); either may be absent. */
public class RateModel implements Serializable {
    private Float data;
    private Float hb;

    public Float getData() {
        return data;
    }

    public Float getHb() {
        return hb;
    }
}
