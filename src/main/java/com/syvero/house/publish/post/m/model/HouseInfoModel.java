package com.syvero.house.publish.post.m.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One house of the merchant's house list. */
public class HouseInfoModel implements Serializable {
    public String houseGuid;
    public String houseName;
    /** 1 while the house is on the shelf (see EnumHouseActiveState). */
    public int isActive;
    /** The house's state as text, e.g. under audit. */
    public String houseStatusDesc;
    /** The to-do buttons of the house. */
    public ArrayList<HouseInfoTipsRightModel> tipsRightList;
}
