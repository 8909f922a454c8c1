package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.content.FindPublishNewContent;

/** Saves (publishes or keeps as a draft) an article: the whole publish page's content. */
public class FindPublishRequest extends AbsSyveRoRequestParams {

    public FindPublishNewContent parameter;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.discoverSaveArticle;
    }
}
