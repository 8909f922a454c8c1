package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class BadgeModel implements Serializable {
    public String text;
    public String color;
    public String background;
    public String border;
    public boolean isVisibleInUnitList;
    public String tip;


    public static class Background implements Serializable {
    }

    public static class Border implements Serializable {
    }
}
