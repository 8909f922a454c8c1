package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.m.model.BaseHouseInfo;

/**
 * Surroundings and transport texts of a listing.
 */
public class HouseTransportation extends BaseHouseInfo {
    public String locationIntroduction;
    public String surroundingIntroduction;
    /** 0 once the section was submitted. */
    public int status;
}
