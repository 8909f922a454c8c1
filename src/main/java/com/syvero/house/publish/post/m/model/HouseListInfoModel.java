package com.syvero.house.publish.post.m.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of the merchant's house list, with the list's tabs (menus) and its header prompts. */
public class HouseListInfoModel implements Serializable {

    public ArrayList<MenuItem> menus;
    public ArrayList<HouseInfoModel> houseInfoVoList;
    /** Where "create a house" leads. */
    public String createHouseUrl;
    /** Shown while automatic price adjustment is on, with the link to its log. */
    public String openAdjustPriceRemind;
    public String autoAdjustPriceLogUrl;
    /** Introduces automatic price adjustment while it is off. */
    public String notOpenAdjustPriceRemindApp;

    /** One tab of the list: the houses of one houseActive state. */
    public static class MenuItem implements Serializable {
        public int houseActive;
        public String menuDesc;
        /** Houses of the tab in the list. */
        public int amount;
        /** Houses of the tab whose audit was rejected. */
        public int auditRejectHouseCount;
    }
}
