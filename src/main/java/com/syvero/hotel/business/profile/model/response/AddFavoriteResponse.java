/*
 * Response to adding a favourite. Unlike the article-like response, successTip here is plain text,
 * while articleTip is still a text link.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class AddFavoriteResponse extends AbsSyveRoResponse<AddFavoriteResponse.AddFavoriteModel> {

    public AddFavoriteModel content;

    @Override
    public Object getContent() {
        return content;
    }


    public static class AddFavoriteModel implements Serializable {
        public com.syvero.hotel.model.TextLinkVo articleTip;
        public String successTip;
    }
}
