/*
 * Parameters of the discoverReadArticle request. Its Params object sends only the id of the
 * article that was read.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Marks an article as read. */
public class ReadArticleRequest extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int articleId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.discoverReadArticle;
    }
}
