/*
 * Serializable log entry for a listed house: unit id, position, original and sale prices, source
 * page and comment texts.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class SeachHouseListLogModel implements Serializable {
    public long unitId;
    public int position;
    public float oriPrice;
    public float salePrice;
    public String frompage;
    public String[] commentDesc;

}
