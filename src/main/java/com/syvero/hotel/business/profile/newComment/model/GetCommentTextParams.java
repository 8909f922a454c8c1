/*
 * Request parameters for fetching comment text, built for the getcommenttext request and keyed by
 * order id and comment id.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class GetCommentTextParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 7289937710763999152L;
    public GetCommentTextParams.Parameter parameter = new GetCommentTextParams.Parameter();
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getcommenttext;
    }

    /**
     * Parameter is created eagerly; any id the caller leaves unset is sent as 0.
     */
    public class Parameter {
        public static final long serialVersionUID = 5314080687418934410L;
        public long orderId;
        public int commentId;
    }
}
