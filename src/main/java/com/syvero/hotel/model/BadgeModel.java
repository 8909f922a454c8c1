/*
 * A badge as received: its text and colour, optional background and border styles, a tip, and
 * whether it is shown in unit lists.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class BadgeModel implements Serializable {
    public String text;
    public String color;
    public Background background;
    public Border border;
    public boolean isVisibleInUnitList;
    public String tip;


    public static class Background implements Serializable {
        public String color;
    }

    public static class Border implements Serializable {
        public String color;
        public int width;
    }
}
