package com.syvero.hotel.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class inventoryResponse extends AbsSyveRoResponse<Object> {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
