package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Turns syncing the user's articles to the partner site on (true) or off. */
public class ArticleSetSyncArticleParams extends AbsSyveRoRequestParams {

    public boolean parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.setSyncArticle;
    }
}
