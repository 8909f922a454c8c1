package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.house.publish.m.model.BaseHouseInfo;

/** Reply to a house info sensitive-word check or save: its content is the house info as the server checked or stored it. */
public class CheckSensitiveWorldResponse extends BaseResponse {
    public BaseHouseInfo content;

    @Override
    public BaseHouseInfo getContent() {
        return content;
    }
}
