package com.syvero.house.publish.post.m.content;

import com.syvero.base.net.BaseResponse;
import com.syvero.house.publish.m.model.BaseHouseInfo;

/**
 * Reply to a house info sensitive-word check or save: its content is the house info as the server checked it (each
 * text field holding its error) or stored it, of the type of the info sent, as the steps read it.
 */
public class CheckSensitiveWorldResponse<T extends BaseHouseInfo> extends BaseResponse {
    public T content;

    @Override
    public T getContent() {
        return content;
    }
}
