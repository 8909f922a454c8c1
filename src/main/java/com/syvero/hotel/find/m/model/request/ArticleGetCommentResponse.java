/*
 * Returns one page of comments through getContent, as a SearchArticleCommentData that holds the
 * items and the totalCount.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;

public class ArticleGetCommentResponse extends AbsSyveRoResponse {

    public SearchArticleCommentData content;

    @Override
    public Object getContent() {
        return content;
    }
}
