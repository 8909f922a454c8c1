/*
 * Holds the parameters of a request that sets a customer's block status for one order: the reasons
 * as a list of integer flags plus free text for other reasons.
 */
package com.syvero.merchantcenter.comment.model.request;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class CommentDefriendCustomerReqParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1005382814611164209L;

    public String orderSource;//订单来源
    public long orderId;   //订单ID
    public int blockStatus;//屏蔽状态
    public List<Integer> blockReasonFlagList;//屏蔽原因
    public String otherReason;//屏蔽原因描述
}
