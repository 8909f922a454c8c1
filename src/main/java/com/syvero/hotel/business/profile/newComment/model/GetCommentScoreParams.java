/*
 * Request parameters for fetching comment scores; getEnumType selects the getcommentscore request,
 * and the payload holds only an order id.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取评分接口
 */
public class GetCommentScoreParams extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 2456490766944757017L;
    public GetCommentScoreParams.Parameter parameter = new GetCommentScoreParams.Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getcommentscore;
    }

    /**
     * Parameter is created eagerly, so callers can assign orderId directly; it stays 0 if they
     * don't.
     */
    public class Parameter {
        public static final long serialVersionUID = -7215864500567311987L;
        public long orderId;
    }
}
