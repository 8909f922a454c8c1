package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.m.model.BaseHouseInfo;

import java.util.List;

/**
 * Facilities section of a listing: the chosen facility codes and their short summary.
 */
public class HouseFacilityVo extends BaseHouseInfo {

    public static int HOUSE_FACILITY_ITEM_NUM = 1;

    public List<Integer> enumHouseFacilities;
    private String briefDesc;
    /** 0 once the section was submitted. */
    public int status;
    /** Shows the extra-info (check-in) section of the facilities step; set when a check-in edit URL exists. */
    public boolean isShowExtInfo;

    public String getBriefDesc() {
        return briefDesc;
    }

    public boolean isCommited() {
        return status == 0;
    }

    @Override
    public int getCompleteNum() {
        return enumHouseFacilities != null && !enumHouseFacilities.isEmpty() ? 1 : 0;
    }

    @Override
    public int getTotalNum() {
        return HOUSE_FACILITY_ITEM_NUM;
    }
}
