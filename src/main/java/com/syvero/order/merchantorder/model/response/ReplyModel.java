/*
 * Serializable merchant reply to a comment: its id and the comment's id, the reply text, the audit
 * and reply status codes, a failure reason, the time, and flags for whether replying or editing is
 * allowed.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ReplyModel
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5795517626837307720L;
    public boolean canModify;
    public boolean canReply;
    public long commentId;
    public String commentReplyContent;
    public long id;
    public int replyAuditStatus;
    public String replyFaildReason;
    public int replyStatus;
    public String replyText;
    public String time;
}
