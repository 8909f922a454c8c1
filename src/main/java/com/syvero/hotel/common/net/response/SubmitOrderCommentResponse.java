/*
 * Reply type for submitting an order comment. The class is parameterised with CommentModel while
 * its content field and getContent are typed SubmitOrderCommentModelContent; getContent returns
 * that field unless a set $flashChange supplies a dispatched result.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;

public class SubmitOrderCommentResponse extends AbsSyveRoResponse<CommentModel> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8718429072141834237L;
    public SubmitOrderCommentModelContent content;

    public SubmitOrderCommentResponse() {
    }

    @Override
    public SubmitOrderCommentModelContent getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SubmitOrderCommentModelContent) flashChange._access$dispatch("getContent.()Lcom/syvero/hotel/model/SubmitOrderCommentModelContent;", this);
        }
        return this.content;
    }
}
