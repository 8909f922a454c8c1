package com.syvero.hotel.find.m.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** The answer to turning article syncing on: code 0 when it took. */
public class SetSyncArticleResponse extends AbsSyveRoResponse {

    public SetSyncArticleModel content;

    public static class SetSyncArticleModel {
        public int code;
    }

    @Override
    public Object getContent() {
        return content;
    }
}
