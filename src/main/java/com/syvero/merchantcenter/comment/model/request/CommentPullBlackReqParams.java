/*
 * Holds only the order id, as a long, sent as the parameter of a block request.
 */
package com.syvero.merchantcenter.comment.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class CommentPullBlackReqParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1882964021847979397L;

    public long orderId;

}
