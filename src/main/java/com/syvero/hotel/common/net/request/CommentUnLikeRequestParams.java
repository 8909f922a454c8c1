/*
 * Has the same shape as the add-like request but a different type: callers set
 * parameter.commentId, and the base constructor fills the session envelope.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/** Takes back the like of a comment. */
public class CommentUnLikeRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.unlike;
    }

    public class Params {
        public int commentId;
    }
}
