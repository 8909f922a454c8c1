package com.syvero.hotel.business.profile.model.request;

import java.io.Serializable;

public class CollectHouseAddRequestParams implements Serializable {
    public String parameter;
    public int enumType;

    public int getEnumType() {
        return enumType;
    }

}
