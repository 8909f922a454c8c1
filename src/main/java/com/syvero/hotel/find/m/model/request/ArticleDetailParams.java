package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Names one article (detail, like, delete, favourite); articleStatus goes with a favourite. */
public class ArticleDetailParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int articleId;
        public boolean articleStatus;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getFindArticleDetail;
    }
}
