/*
 * Serializable order detail: ids, house and hotel data, stay dates, contact, status codes, and
 * amounts split by payment means, online or at the house. Fields are public and read directly. The
 * one method derives whether the order is paid at the house from payToHotel.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class orderInfo implements Serializable {
    /**
     * Fields named with enum hold plain int codes, not Java enums, so any int value can be stored
     * in them.
     */
    public int EnumHotelSourceType;
    public List<String> OrderConfirmMessageList;
    public int PackageProductID;
    public int enumBlackLimitFlags;
    public String cebbankpayremark;
    public long unitID;
    public long orderID;
    public boolean isRemark;
    public String cityName;
    public String linkMobile;
    /** The amount paid at the house (not online); above 0 for an order paid there. */
    public float payToHotel;
    /**
     * Kept apart from payToHotel. Nothing here sums the paidBy amounts into either value.
     */
    public float needPayAmount;
    public boolean isExempteDeposit;
    public float onlineDeposit;
    public int enumOrderStatus;
    public boolean IsAllow;
    public int ThirdPaymentType;
    public String orderNumber;
    /**
     * These four paidBy amounts record what the gift card, integration, cash account and prepaid
     * card covered.
     */
    public float paidByGiftcardAmount;
    public float paidByIntegrationAmount;
    public float paidByCashAccountAmount;
    public float paidByPrepayCardAmount;
    public int integrationUseLimit;
    public String lastPayTime;
    public com.syvero.hotel.business.order.model.TyingGoodsOrderDetailVo tyingGoodsOrderDetail;
    public boolean isDeposit;
    public boolean isTasteRoom;
    public String unitAddress;
    public String checkInDate;
    public String checkOutDate;
    public String hotelPhone;
    public String unitDefaultPicture;
    public String orderJson;
    public int EnumHotelType;
    public long hotelID;
    public String unitName;
    public String UnitShareUrl;
    public String defaultImageUrl;
    public String houseTypeName;
    public int adjustBookingCount;
    public int HotelCustomerID;
    public int chatSesstionType;
    public String chatTeamId;
    public String newChatId;
    public int enumBookingWorkflow;
    public int bookingCount;
    public com.syvero.hotel.business.order.model.MobileNavigationModuleVo banner;
    public boolean tnsSkin;
    public int enumOrderOperationFlag;
    public String realTimeServiceHotlinePattern;
    public String serviceHotlineTip;
    public String hotelPhonePaySuccess;
    public String frontOfficeAddress;
    public boolean hasCtripCar;
    public boolean isShowTianQiBao;
    public String ctripCarUrl;
    public String tianQiBaoUrl;
    public int hwType;
    public double longitude;
    public double latitude;
    /**
     * The payToHotelPaidBy fields give the same four-way split for the part paid at the house.
     */
    public float payToHotelPaidByPrepayCardAmount;
    public float payToHotelPaidByGiftcardAmount;
    public float payToHotelPaidByCashAccountAmount;
    public float payToHotelPaidByIntegrationAmount;
    public int depositPaymentStatus;
    public boolean canUseYeePay;
    public String productName;
    public int enumVirtualPaymentType;
    public float preAmount;
    public int unitEarnest;
    public List<String> checkInRuleList;
    public List<String> cancelRuleList;
    public int enumCommentStatus;
    public String enumOrderStatusDesc;
    public int enumHotelOutSource;

    public boolean isPayToHotel() {
        // The test is strictly greater than zero, so 0 or a negative amount gives false and 0.01f
        // gives true.
        return payToHotel > 0;
    }




}
