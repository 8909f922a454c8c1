/*
 * Request body holding only the id of the order a pull-black action applies to.
 */
package com.syvero.order.merchantorder.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class CommentOederPullBlackReqParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8766672043633687028L;
    public long orderId;
}
