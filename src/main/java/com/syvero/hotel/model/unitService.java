/*
 * Serializable record of one service entry, with public fields and no logic.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class unitService implements Serializable {
    public String iconUrl;
    public String HouseServiceName;
    public String Remark;
    public boolean IsNeeded;
    /**
     * ID and the lower-case id below are separate int fields, and nothing keeps them equal.
     */
    public int ID;
    public int EnumHouseServiceType;
    public int EnumSubHouseServiceType;
    public String data1;
    public String data2;
    public String date;
    public int id;

}
