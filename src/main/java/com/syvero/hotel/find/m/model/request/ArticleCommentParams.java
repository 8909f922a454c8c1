package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** A new comment on an article; parentId / parentUserId name the comment it answers (0: none). */
public class ArticleCommentParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int articleId;
        public String content;
        public int parentId;
        public int parentUserId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.articleComment;
    }
}
