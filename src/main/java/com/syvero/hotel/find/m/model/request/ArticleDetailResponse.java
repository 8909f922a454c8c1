/*
 * Carries one article's detail, an ArticleDetailVo, which getContent returns to the shared
 * response handling.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.find.m.model.ArticleDetailVo;

public class ArticleDetailResponse extends AbsSyveRoResponse {

    public ArticleDetailVo content;

    @Override
    public Object getContent() {
        return content;
    }
}
