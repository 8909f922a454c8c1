/*
 * Returns one topic page through getContent, as a SpecialArticleDetailVo that holds its blocks and
 * tags.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.find.m.model.SpecialArticleDetailVo;

public class SpecialArticleResponse extends AbsSyveRoResponse {

    public SpecialArticleDetailVo content;

    @Override
    public Object getContent() {
        return content;
    }
}
