package com.syvero.hotel.find.m.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** The answer to the partner-account check: data 1 when the account exists. */
public class QueryUserExistResponse extends AbsSyveRoResponse {

    public QueryUserExistModel content;

    public static class QueryUserExistModel {
        public int data;
    }

    @Override
    public Object getContent() {
        return content;
    }
}
