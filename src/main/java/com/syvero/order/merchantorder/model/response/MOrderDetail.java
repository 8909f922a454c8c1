/*
 * Holds the full order-detail reply on top of the list-row fields it inherits from MOrder: change,
 * channel, cancellation, income, guest-contact and house data. Its helpers tell whether the last
 * change touched a field, put the order's currency symbol before money amounts, and turn a
 * countdown in seconds into hour, minute and second text.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.order.merchantorder.model.FaceAuthModel;
import com.syvero.order.merchantorder.model.ServiceGift;
import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/** An order with all that the merchant's order detail shows (getorderdetail). */
public class MOrderDetail extends MOrder {
    public boolean isChangeOrder;
    public boolean hasChange;
    public OrderChangeInfo changeInfo;
    /** Names of the fields the last change touched ("CheckInDate", "TotalUnitAmount" ...). */
    public List<String> changedFields;
    public boolean isAlreadyChangePrice;
    public boolean isSupportChangePrice;
    public ApplyCancel applyCancelDetail;

    public int channelId;
    public String channelName;
    public String channelOrderNumber;
    public boolean ctripOrder;
    public boolean cgg;
    public boolean isShowAPISellChannelHotelName;
    public String apiSellChannelUnitName;
    public boolean isShowAPISellChannelUnitName;
    public String apiSellChannelHotelName;
    public String channelOrderDepositDesc;
    public String agreement;
    public String bookingTime;

    public boolean isCancel;
    public String cancelTime;
    public String cancelRule;
    public float basePenaltyAmount;
    public float cancelFineAmount;
    /**
     * This field is boxed, so unlike the other flags it is null when the reply leaves it out;
     * unboxing it straight into a boolean would then throw.
     */
    public Boolean isEarlyDeparture;
    public String leaveTime;
    public int remainedDays;
    public float remainedCost;
    public float returnFee;
    public float chargeFeeCost;
    public String underStayRule;

    public OrderCommission orderCommission;
    public ArrayList<MerchantStatementVo> merchantStatements;
    public float originalTotalUnitAmount;
    /**
     * UnitFeeDialog takes these nightly prices and lists one line per night.
     */
    public ArrayList<AddPeopleFeesModel> unitFees;
    /** The base prices, shown instead of unitFees for rate plans of type 2. */
    public ArrayList<AddPeopleFeesModel> unitBaseFees;
    public float landlordRedPackage;
    public OrderCommission.Item landlordSubsidy;
    public float newRefundAmount;
    /** 2 = the cleaning fee is charged apart. */
    public int chargeModel;
    public String guaranteeType;
    public String guaranteeDesc;
    public boolean guaranteedByCredit;
    public boolean guaranteedBySyvero;

    public String guestAvatarUrl;
    public String bookerName;
    public String bookerInfoFileUrl;
    public int personCount;
    public String linkMobile;
    public boolean showFaceAuth;
    public List<FaceAuthModel> faceAuths;
    public String faceAuthRemark;
    public boolean showCallEntrance;
    public boolean showChatEntrance;
    public String callNumber;
    public String callNumberDesc;
    public boolean isForeignNumber;
    public String syveRoTelTitle;
    public String bidirectionalCalleeNum;
    public String chatId;
    public String newChatId;
    public String chatSessionType;
    public String teamId;

    public long unitId;
    public long hotelId;
    public Unit unit;
    public List<ServiceGift> serviceGifts;
    public String toHotelRemarks;

    /**
     * A null changedFields means no change was recorded, so every field reads as unchanged. The
     * match is exact and case-sensitive: "checkInDate" does not match "CheckInDate".
     */
    public boolean isChanged(String fieldName) {
        return changedFields != null && changedFields.contains(fieldName);
    }

    /**
     * The getters from here down all go through local(), so each returns the symbol followed by
     * the formatted amount.
     */
    public String getBasePenaltyAmountLocalCurrency() {
        return local(basePenaltyAmount);
    }

    public String getCancelFineAmountLocalCurrency() {
        return local(cancelFineAmount);
    }

    public String getRemainedCostLocalCurrency() {
        return local(remainedCost);
    }

    public String getreturnFeeLocalCurrency() {
        return local(returnFee);
    }

    public String getChargeFeeCostLocalCurrency() {
        return local(chargeFeeCost);
    }

    public String getOriginalTotalUnitAmountLocalCurrency() {
        return local(originalTotalUnitAmount);
    }

    /**
     * A null currencySymbol gives the bare formatted number with no prefix.
     */
    private String local(float amount) {
        return (currencySymbol == null ? "" : currencySymbol) + StringUtils.formatAmount(amount);
    }

    /** A span of seconds as the countdowns read it: 3725 gives "1小时2分5秒", 65 gives "1分5秒". */
    public static String getStrFromSecond(long seconds) {
        // A negative span is clamped to 0, so an overdue countdown reads "0秒" instead of showing
        // negative parts.
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        // This is the minutes within the hour: 3725 % 3600 = 125, and 125 / 60 = 2.
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        // Minutes are written whenever hours are, even when zero, so 3605 gives "1小时0分5秒". Seconds
        // are always written, so 0 gives "0秒".
        if (hours > 0 || minutes > 0) {
            text.append(minutes).append("分");
        }
        // The seconds are the remainder of the whole span: 3725 % 60 = 5.
        return text.append(seconds % 60).append("秒").toString();
    }

    /** The guest's request to cancel: EnumHandlerCancelOrderStatus code, its text and the page to handle it. */
    public static class ApplyCancel implements Serializable {
        public int applyCancelStatus;
        public String applyCancelCopywriting;
        public String url;
    }

    /** The booked house: whether its page may be opened, and else why not. */
    public static class Unit implements Serializable {
        public long unitId;
        public boolean showUrl;
        public String urlPrompt;
    }

    /** A fee line with a name and an amount (service fee, refund). */
    public static class AmountFee implements Serializable {
        public String name;
        public String amount;
    }
}
