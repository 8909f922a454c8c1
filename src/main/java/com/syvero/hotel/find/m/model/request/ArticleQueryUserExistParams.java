package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Asks whether the logged-in user's phone has an account on the partner site the articles sync to. */
public class ArticleQueryUserExistParams extends AbsSyveRoRequestParams {

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.articleFindUserExist;
    }
}
