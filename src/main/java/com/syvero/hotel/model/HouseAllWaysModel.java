package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class HouseAllWaysModel implements Serializable {
    public String list;

    public String getList() {
        return list;
    }

}
