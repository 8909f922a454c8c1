package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the landlord's house list, with the price-adjustment reminders shown above it.
 */
public class HouseListInfo implements Serializable {
    public List<HouseBrifeInfo> unitListVoList;
    /** True when the whole list fits in this page. */
    public boolean onePage;
    public String openAdjustPriceRemind;
    public String notOpenAdjustPriceRemindApp;
    public String autoAdjustPriceLogUrl;
}
