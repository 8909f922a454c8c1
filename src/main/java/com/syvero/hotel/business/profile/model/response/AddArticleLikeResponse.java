/*
 * Response to liking an article: getContent exposes content, which holds two text-link tips, one
 * about the article and one confirming success.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class AddArticleLikeResponse extends AbsSyveRoResponse<AddArticleLikeResponse.AddArticleLikeModel> {

    public AddArticleLikeModel content;

    @Override
    public Object getContent() {
        return content;
    }


    public static class AddArticleLikeModel implements Serializable {
        public com.syvero.hotel.model.TextLinkVo articleTip;
        public com.syvero.hotel.model.TextLinkVo successTip;
    }
}
