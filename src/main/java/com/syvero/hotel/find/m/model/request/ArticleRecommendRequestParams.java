package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Articles and houses recommended under an article, chosen by its house search condition. */
public class ArticleRecommendRequestParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int articleId;
        public String goodHouseSearchCondition;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getarticlerecommend;
    }
}
