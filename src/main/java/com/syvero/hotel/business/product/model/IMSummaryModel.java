package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class IMSummaryModel implements Serializable {
    public int chatType;

    public int getChatType() {
        return chatType;
    }

}
