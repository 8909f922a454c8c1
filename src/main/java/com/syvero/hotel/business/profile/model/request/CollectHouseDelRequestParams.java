package com.syvero.hotel.business.profile.model.request;

import java.io.Serializable;

public class CollectHouseDelRequestParams implements Serializable {
    public String parameter;
    public int enumType;

    public int getEnumType() {
        return enumType;
    }

}
