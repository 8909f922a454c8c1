/*
 * Enumerates three comment request type constants; the type has no other behavior.
 */
package com.syvero.merchantcenter.comment.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum  EnumCommentRequestType {
    getcommentdetail,
    getcommentlistbytype,
    replycomment;

    public static transient volatile FlashChange $flashChange;
}
