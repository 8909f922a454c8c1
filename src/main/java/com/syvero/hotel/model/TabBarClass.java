package com.syvero.hotel.model;

import java.io.Serializable;

public class TabBarClass implements Serializable {
    public String startDate;
    public String endDate;
    public String backgroudImage;
    public String items;


    public static class EnumAppPageType implements Serializable {
    }

    public static class TabBarItems implements Serializable {
    }
}
