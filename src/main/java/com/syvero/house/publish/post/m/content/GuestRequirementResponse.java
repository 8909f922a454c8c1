package com.syvero.house.publish.post.m.content;

import com.google.gson.JsonElement;
import com.syvero.base.net.BaseResponse;

/** Reply of /merchant-web/v2/app/house/queryIndoorPermits; its content is handed on as parsed JSON. */
public class GuestRequirementResponse extends BaseResponse {
    public JsonElement content;

    @Override
    public Object getContent() {
        return content;
    }
}
