package com.syvero.hotel.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class inventoryResponse extends AbsSyveRoResponse<Object> {

    public Object content;
    /** The first day of the lists; vacantList and priceList hold count days from it. */
    public String beginDate;
    public int count;
    public java.util.LinkedList<Integer> vacantList;
    public java.util.List<Integer> priceList;

    @Override
    public Object getContent() {
        return content;
    }
}
