/*
 * Read-only row. The figures are boxed Float, so a figure that was never set reads as null rather
 * than 0, and a caller must check it before doing arithmetic.
 */
package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;

/** One house's line of the business report: its figures for the period and its competitive score. */
public class ReportHouseModel implements Serializable {
    /**
     * A primitive, so an unset id reads as 0, never null.
     */
    private int houseId;
    private String houseName;
    private String picUrl;
    private Float income;
    private Float roomNight;
    private Float visitCount;
    private Float occupancyRate;
    private Float score;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Float getIncome() {
        return income;
    }

    public Float getRoomNight() {
        return roomNight;
    }

    public Float getVisitCount() {
        return visitCount;
    }

    public Float getOccupancyRate() {
        return occupancyRate;
    }

    public Float getScore() {
        return score;
    }
}
