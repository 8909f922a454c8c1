package com.syvero.publishhouse.publishhouse.activity.houseprice.model.response;

import com.google.gson.JsonElement;
import com.syvero.base.net.BaseResponse;

/**
 * Reply of the house price query; its content is handed on as the parsed JSON.
 */
public class HousePriceResponse extends BaseResponse {
    public JsonElement content;

    @Override
    public Object getContent() {
        return content;
    }
}
