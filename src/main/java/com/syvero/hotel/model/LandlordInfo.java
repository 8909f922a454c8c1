/*
 * Serializable landlord data: ids and business type, logo and level image URLs, a great flag, and
 * a phone sub-number with its isOpen400 switch.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class LandlordInfo implements Serializable {
    public boolean isOpen400;
    public String tel400SubNumber;
    public int id;
    public int hotelId;
    public int businessType;
    public String hotelLogo;
    public boolean great;
    public String landlordLevelUrl;

}
