/*
 * Serializable price reply for a booking: total and prepay amounts, fees and rate, cancel and
 * other rules, booking and people limits, product codes and notice text. It has no methods.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class GetUnitPriceWWContent implements Serializable {
    public float totalAmount;
    public String cancelRule;
    public boolean isShowOtherRule;
    /**
     * otherRule is a raw List, so its element type is unchecked and each element must be cast when
     * read.
     */
    public List otherRule;
    public int maxBookingCount;
    public int maxPeopleCount;
    public String boardCode;
    public String roomTypeCode;
    public String characteristicCode;
    public String unitProductID;
    public int adjustCount;
    public float unitFeeReal;
    public float eachExtraBedFee;
    public boolean isShowCreateOrderNotice;
    public String beforeCreateOrderNotice;
    public float rate;
    public float additionFee;
    public float extraBedFee;
    public int tasteVoucher;
    public String returnIntegration;
    public String prepayNote;
    public float prepayAmount;

}
