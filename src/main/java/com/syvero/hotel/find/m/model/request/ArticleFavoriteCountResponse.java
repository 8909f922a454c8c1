package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.util.HashMap;

/** Favourite count of each article asked for, by article id. */
public class ArticleFavoriteCountResponse extends AbsSyveRoResponse {

    public HashMap<Integer, Integer> content;

    @Override
    public Object getContent() {
        return content;
    }
}
