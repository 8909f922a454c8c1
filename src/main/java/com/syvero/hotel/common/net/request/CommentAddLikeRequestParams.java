/*
 * Sends a like for one comment: the base constructor fills the session envelope, and callers set
 * parameter.commentId.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Likes a comment. */
public class CommentAddLikeRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.addlike;
    }

    public class Params {
        public int commentId;
    }
}
