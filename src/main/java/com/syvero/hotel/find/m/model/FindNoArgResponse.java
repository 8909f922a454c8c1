package com.syvero.hotel.find.m.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** The answer of a discovery call that returns nothing beyond its status. */
public class FindNoArgResponse extends AbsSyveRoResponse {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
