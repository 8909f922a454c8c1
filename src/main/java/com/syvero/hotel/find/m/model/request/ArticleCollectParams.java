package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Adds an article to (or removes it from) the favourites. */
public class ArticleCollectParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int articleId;
        public boolean articleStatus;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.addFavorite;
    }
}
