package com.syvero.hotel.model;

import java.io.Serializable;

public class SearchHistoryEntity implements Serializable {
    public int type;
    public boolean wwNew;

    public String suggest;
    public String value;
    public String label;
    public boolean ww;
    public int id;
    public int conditionType;
    public String searchTime;
    public int cityId;
    public String cityName;
    public int desId;

    public int getId() {
        return id;
    }

}
