/*
 * Extends the brief order with its booked room instances and payment lines, and can be built from
 * an existing brief. setBrife copies the brief's contact, status, type, channel, amount, remark
 * and currency fields onto this object. orderUnitInstanceList and paymentVoList are filled
 * separately.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

//订单详情

public class PMSOrderDetail extends PMSOrderBrife {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8865236353409210580L;


    public PMSOrderDetail() {
    }

    public PMSOrderDetail(PMSOrderBrife brife) {
        setBrife(brife);
    }

    public void setBrife(PMSOrderBrife brife) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBrife.(Lcom/syvero/pms/model/PMSOrderBrife;)V", this, brife);
        } else {

            // Only the fields below are copied. pmsOrderId, refOrderNumber, channelOrderNumber,
            // isChannelOrder and the remaining flags keep this object's own values. A null brife
            // throws NullPointerException here.
            isOnlineOrder = brife.isOnlineOrder;
            linkManId = brife.linkManId;
            linkmanName = brife.linkmanName;
            linkmanMobile=brife.linkmanMobile;
            enumOrderStatus = brife.enumOrderStatus;
            pmsChannelID = brife.pmsChannelID;
            pmsChannelName = brife.pmsChannelName;
            totalAmount = brife.totalAmount;
            prePaymentAmount = brife.prePaymentAmount;
            remark = brife.remark;
            enumOrderType = brife.enumOrderType;
            currencyCode=brife.currencyCode;
            currencyFlag=brife.currencyFlag;
        }
    }

    public List<PMSUnitInstanceDetail> orderUnitInstanceList;
    public List<PMSAccount> paymentVoList;
}
