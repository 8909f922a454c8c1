/*
 * Builds the getArticleComment request. Its Params object names the article, and pageIndex and
 * pageSize pick the page; each field stays zero until the caller sets it.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** One page of an article's comments. */
public class ArticleGetCommentParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int articleId;
        public int pageIndex;
        public int pageSize;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getArticleComment;
    }
}
