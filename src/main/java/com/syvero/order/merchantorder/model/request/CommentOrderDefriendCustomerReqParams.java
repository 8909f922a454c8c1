/*
 * Request body for an order's customer block action: a block status code, the chosen reason flags,
 * free text for other reasons, and the order's id and source.
 */
package com.syvero.order.merchantorder.model.request;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CommentOrderDefriendCustomerReqParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7169669891216200641L;
    public int blockStatus;
    public List<Integer> blockReasonFlagList;
    public String otherReason;
    public long orderId;
    public String orderSource;
}
