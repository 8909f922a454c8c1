/*
 * Serializable house service option: icon, name, remark, type codes, two data strings, a date, a
 * count and a selected flag.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;

public class serviceItem implements Serializable {
    public String iconUrl;
    public String HouseServiceName;
    public String Remark;
    /**
     * IsNeeded is a String, not a boolean.
     */
    public String IsNeeded;
    public int ID;
    public int EnumHouseServiceType;
    public int EnumSubHouseServiceType;
    public String data1;
    public String data2;
    public Date date;
    /**
     * ID and id are two distinct int fields that can hold different values.
     */
    public int id;
    public String title;
    public int count;
    public boolean isSelected;

}
