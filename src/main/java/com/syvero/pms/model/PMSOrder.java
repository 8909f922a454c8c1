/*
 * Summarises an order with its id and number, channel name, and flags for guarantee, pending
 * payment and a remark.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PMSOrder {
    public long orderId;
    public String orderNo;
    public String channelName;
    public boolean isGuaranteed;
    public boolean isWaitingPay;
    public boolean hasRemark;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5501213600132585473L;

}
