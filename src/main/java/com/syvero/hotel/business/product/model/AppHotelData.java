package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class AppHotelData implements Serializable {
    public int landlordAccountId;
    public int landlordStoryCount;

    public String wxacodeImage;
    public int hotelId;
    public String hotelLogo;
    public String hotelName;
    public boolean great;
    public CommentSummary commentSummary;

    /** The landlord's review scores. */
    public static class CommentSummary implements Serializable {
        public float overall;
        public int totalCount;
    }

}
