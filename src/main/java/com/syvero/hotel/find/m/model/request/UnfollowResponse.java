package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** The answer to a unfollow call: its status only. */
public class UnfollowResponse extends AbsSyveRoResponse {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
