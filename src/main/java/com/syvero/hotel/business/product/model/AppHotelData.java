/*
 * Serializable landlord and hotel data with public fields: account id, story count, code image,
 * hotel id, logo, name, a great flag, comment summary and chat summary.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.LandlordCommentSummary;

import java.io.Serializable;

public class AppHotelData implements Serializable {
    public int landlordAccountId;
    public int landlordStoryCount;

    public String wxacodeImage;
    public int hotelId;
    public String hotelLogo;
    public String hotelName;
    public boolean great;
    public LandlordCommentSummary commentSummary;
    /** The landlord's chat, when guests can write to it. */
    public IMSummaryVo imSummary;

}
