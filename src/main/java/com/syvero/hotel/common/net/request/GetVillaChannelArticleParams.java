/*
 * Parameters for a GetVillaChannelArticle request. The nested object, created with the instance,
 * holds one article id.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetVillaChannelArticleParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetVillaChannelArticle;
    }

    public class Params {
        public int articleId;

        public Params() {
        }
    }
}
