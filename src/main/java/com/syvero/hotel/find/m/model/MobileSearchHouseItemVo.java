package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** A house shown in an article: its unit, name, picture, price, city and summary lines. */
public class MobileSearchHouseItemVo implements Serializable {
    public long unitId;
    public String unitName;
    public String defaultPicture;
    public float finalPrice;
    public int cityId;
    public List<UnitSummaryVo> unitSummeries;
    /** Set once the house has been reported as seen, so it is reported only once. */
    public transient boolean isExposured;
}
