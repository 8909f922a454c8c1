/*
 * Serializable order detail: stay dates as Date, guests and contact, status and operation flags,
 * fee text, a rate list, and a breakdown of what was paid and refunded by each means.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class orderInfoWW implements Serializable {
    public long orderID;
    public String City;
    public boolean needPay;
    public String orderNumber;
    public String unitName;
    public String unitAddress;
    public Date checkInDate;
    public Date checkOutDate;
    public int bookingCount;
    public String totalFeeDesc;
    public OrderPayInfo orderPayInfo;
    public int orderStatus;
    /**
     * needpayAmount, unitAmount and payAmount are separate floats. Nothing here keeps them
     * consistent with the rate list or the pay info.
     */
    public float needpayAmount;
    public int tasteVoucher;
    public int returnIntegration;
    public List<String> guestNames;
    public String linkMobile;
    public String linkMan;
    public String linkEmail;
    public String orderStatusLabel;
    public String prepayNote;
    public String cancelRule;
    public int enumOrderWWOperationFlag;
    public long unitID;
    public boolean canCancel;
    /**
     * Each PriceNode is one named rate. The list stays null until something assigns it.
     */
    public List<PriceNode> rateList;
    public float unitAmount;
    public float payAmount;
    public int integrationUseLimit;
    public String lastPayTime;
    public int enumUnitSource;
    public boolean isFastBooking;
    public String cebbankpayremark;
    public int enumBlackLimitFlags;
    public String hotelPhone;
    public String unitDefaultPicture;


    /**
     * One rate line: a name, a float price and an int rate kind.
     */
    public static class PriceNode implements Serializable {
        public String Name;
        public float Price;
        /** The rate's kind, an EnumHWOrderRateClass value. */
        public int EnumHWOrderRateClass;
    }

    /** What was paid for the order, and by which means. */
    public static class OrderPayInfo implements Serializable {
        public boolean IsShowPaid;
        public boolean IsShowRefund;
        public float paidByThirdPart;
        public float paidByGiftcardAmount;
        public float paidByIntegrationAmount;
        public float paidByCashAccountAmount;
        public float paidByPrePayCardAmount;
        /**
         * The refund amounts mirror the paid amounts, one per payment means. IsShowPaid and
         * IsShowRefund are independent flags for the two groups.
         */
        public float refundPyThirdPart;
        public float refundByGiftcardAmount;
        public float refundByIntegrationAmount;
        public float refundByCashAccountAmount;
        public float refundByPrePayCardAmount;
    }
}
