package com.syvero.hotel.ctrip.plugin.model;

/**
 * One viewed house in the footmark list sent to the scripts.
 */
public class FootMarkBean {
    public String houseId;
    public String date;
}
