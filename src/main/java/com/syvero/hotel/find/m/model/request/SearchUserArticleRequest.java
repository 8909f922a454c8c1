package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** One page of a member's articles (or drafts), and whether to count the drafts too. */
public class SearchUserArticleRequest extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int memberId;
        public boolean draft;
        public boolean needDraftCount;
        public int pageIndex;
        public int pageSize;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.discoverSearchUserArticle;
    }
}
