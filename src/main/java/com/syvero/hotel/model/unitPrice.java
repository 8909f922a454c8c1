/*
 * Serializable public-field record of booking price terms: counts, deposit and overtime amounts,
 * check-in times and cancel rules, with no logic.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class unitPrice implements Serializable {
    public int maxBookingCount;
    /**
     * A raw List: its element type is not declared.
     */
    public List unitGroupServiceCategoryList;
    public boolean hasOverTimeDeposit;
    public float preAmount;
    public boolean isDeposit;
    public String lastArriveTime;
    public int checkInHour;
    public List<Integer> checkInHourList;
    public boolean needImageValidate;
    public int minBookingCount;
    public boolean isOverTime;
    public float totalAmount;
    public float overTimePreAmount;
    public List<String> cancelRule;
    public float overTimeReturnConsumption;
    public float returnConsumption;

}
