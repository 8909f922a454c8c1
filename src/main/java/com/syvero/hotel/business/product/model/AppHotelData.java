package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class AppHotelData implements Serializable {
    public int landlordAccountId;
    public int landlordStoryCount;

    public String wxacodeImage;
    public int hotelId;
    public String hotelLogo;
    public String hotelName;
    public String great;
    public String commentSummary;

}
