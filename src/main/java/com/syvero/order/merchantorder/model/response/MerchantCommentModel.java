/*
 * Serializable merchant review of a guest: its score, text and chosen labels; audit and status
 * codes with a failure reason; expiry state with the days left; reply text; and whether it may
 * still be modified.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class MerchantCommentModel
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3183954618380129129L;
    public long id;
    public int merchantCommentAuditStatus;
    public float score;
    public String merchantCommentContent;
    public long commentId;
    public List<String> merchantLabel;
    public String time;
    public String faildReason;
    public int merchantCommentStatus;
    public boolean isExpired;
    public String leftDay;
    public String replyText;
    public boolean canModify;
}
