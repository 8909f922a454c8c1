package com.syvero.order.merchantorder.model.response;

import com.syvero.project.modle.Comment;

import java.io.Serializable;

/** One order of the merchant's order list: its ids and the marks shown on the row. */
public class MOrder implements Serializable {
    public String orderId;
    public String orderNumber;
    /** The id to confirm or refuse the booking with. */
    public int orderConfirmId;
    /** 3 = contract price (a channel's own rate plan). */
    public int productExternalRpType;
    public boolean isApiSellChannelOrder;
    /** Greater than 0 when the sales channel waives the deposit. */
    public int isChannelOrderDepositFree;
    public boolean isDepositDerateByCreditSesame;
    public boolean isFastBooking;
    public boolean isGuarantee;
    public boolean isPrepay;
    public boolean isSharingUnitOrder;
    public boolean isUsedPrepayment;

    public String unitName;
    public String unitPictureURL;
    public String productName;
    /** Only on the business-travel entry that the list puts above the orders. */
    public String businessTravelUrl;
    public String guestName;
    public String checkInDate;
    public String checkOutDate;
    public int bookingDays;
    public int bookingCount;
    public String currencySymbol;
    public float totalUnitAmount;
    /** The status text shown; enumOrderStatus holds its code (EnumOrderStatus). */
    public String orderStatusLabel;
    public int enumOrderStatus;
    /** EnumOrderOperationFlag: which actions the merchant may take now. */
    public int enumOperationFlag;
    public boolean isShowCountdown;
    /** Seconds left to confirm when the order was received (see timestamp). */
    public long cutoffSecToConfirm;
    /** When this order was received, in ms: the countdowns run from here. */
    public long timestamp = System.currentTimeMillis();
    public MOrderDeposit deposit;
    public OrderHouseInsurance houseInsurance;
    public Comment comment;
}
