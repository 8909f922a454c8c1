package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/**
 * One house of the merchant as the IM reply screens list it: ids, name, summary line and cover picture.
 */
public class IMUnitDetail implements Serializable {
    public String houseId;
    public String houseUnitId;
    public String houseName;
    public String houseDesc;
    public String pic;
}
