/*
 * Serializable holder for one cost summary and its list of cost items. Both classes are plain
 * public fields with no logic, so callers read and write them directly.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择加人人数Model
 */

public class AddPeopleCostSummaryModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -593684506952755512L;
    public String costSummaryName;
    public long totalAmount;
    public int order;
    public ArrayList<CostItemsModel> costItems;
    public int costSummaryType;
    public boolean showMore;

    /**
     * Each cost item stores its unit price, count and totalPrice separately, and nothing here
     * computes totalPrice from price times count.
     */
    public static class CostItemsModel implements Serializable{
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2470637716554839413L;
        public String costName;
        public float price;
        public int count;
        public String company;
        public boolean promotion;
        public float totalPrice;
        public boolean optimal;
    }
}
