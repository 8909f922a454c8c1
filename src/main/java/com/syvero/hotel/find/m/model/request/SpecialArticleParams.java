/*
 * Parameters asking for one topic page's detail through getFindSpecialArticleDetail. Unlike the
 * article requests, its specialId is a String.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class SpecialArticleParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public String specialId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getFindSpecialArticleDetail;
    }
}
