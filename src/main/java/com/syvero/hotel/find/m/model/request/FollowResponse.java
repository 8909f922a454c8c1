package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** The answer to a follow call: its status only. */
public class FollowResponse extends AbsSyveRoResponse {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
