/*
 * Holds one landlord entry: hotel id, name, tag strings, logo and picture URLs, a float overall
 * value and a welcome text.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class LandlordDetail {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7387949545934394490L;
    public int hotelId;
    public String landlordName;
    public List<String> landlordTags;
    public String logoURL;
    public float overall;
    public String picUrl;
    public String welcome;
}
