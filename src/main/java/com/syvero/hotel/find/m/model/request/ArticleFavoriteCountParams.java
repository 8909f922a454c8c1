/*
 * Request parameters that ask for the favourite counts of several articles at once. All the ids go
 * in one list, and the request is sent as the getarticlefavoritecount type.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class ArticleFavoriteCountParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public List<Integer> articleIds;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getarticlefavoritecount;
    }
}
