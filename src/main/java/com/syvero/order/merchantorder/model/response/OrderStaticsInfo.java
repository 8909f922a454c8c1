/*
 * Serializable set of order counters: pending, waiting for a comment or a reply, offline check-in
 * and deposit counts as ints. Two of them come with preformatted display strings, and there are
 * flags for the service count and for cancellations.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class OrderStaticsInfo
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2379908077605190533L;
    public boolean forServiceCount;
    public int penddingConfirmCount;
    public int penddingCount;
    public String penddingCountShow;
    public int waitCommentCount;
    public String waitCommentCountShow;
    public int waitReplyCommentCount;
    public int waitCheckInOfflineCount;
    public int waitOperationDepositCount;
    public boolean hasCancels;
    public int waitOperationDepositCountCheckIn;
}
