package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;
import java.util.List;

/** One line of a report chart: its name and its value on each day of the range. */
public class ReportLineWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<String> dates;
    private List<Float> values;

    public String getName() {
        return name;
    }

    public List<String> getDates() {
        return dates;
    }

    public List<Float> getValues() {
        return values;
    }
}
