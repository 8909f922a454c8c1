package com.syvero.hotel.business.profile.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** One page of the promotion messages since a time. */
public class PromotionNotificationReq extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.searchpromotion;
    }

    public static class Params {
        public int pageIndex;
        public int pageSize;
        /** Local time text, yyyy-MM-dd HH:mm:ss. */
        public String beginTime;
    }
}
