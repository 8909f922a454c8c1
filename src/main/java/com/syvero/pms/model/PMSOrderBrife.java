/*
 * Holds the brief fields of an order: ids and external numbers, contact person, status and type
 * codes, channel, amounts, display flags, remark and currency. A new object starts with ids of "0"
 * and empty texts. Its type is the code of TotalPrePay, which is 4, and its channel is the walk-in
 * label.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 订单简要信息
 */
public class PMSOrderBrife implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5271873940216380229L;

    public boolean isOnlineOrder;
    //    订单号
    public String pmsOrderId = "0";
    public String refOrderNumber = "";
    public String channelOrderNumber = "";

    //联系人id pms线下通知联系人
    public String linkManId = "0";
    //联系人  房东通知/上门客/自然人姓名
    public String linkmanName = "";
    //联系电话 手机或者固话,渠道信息
    public String linkmanMobile = "";
    public int enumOrderStatus;
    //订单类型编码
    public int enumOrderType = EnumOrderType.TotalPrePay.getValue();
    //渠道名称
    public String pmsChannelName = "上门客";
    public boolean isChannelOrder;
    public int pmsChannelID = 0;
    public double totalAmount = 0;
    public double prePaymentAmount = 0;
    public boolean isShowCall;
    public boolean isShowComment;
    public long commentId;
    public boolean ctripOrder;
    public String callNumber;
    //预定单中、预定单备忘录
    public String remark = "";

    public String currencyFlag="¥";
    public int currencyCode=0;



}
