package com.syvero.hotel.model;

import java.io.Serializable;

public class SeachHouseListLogModel implements Serializable {
    public int unitId;
    public String position;
    public float oriPrice;
    public float salePrice;
    public String frompage;
    public String commentDesc;

}
