package com.syvero.hotel.model;

import java.io.Serializable;
/** A badge with text on a colour gradient (list top tag, price tip). */
public class GradientBadge implements Serializable {
    public String text;
    public String color;
    public Gradient gradient;

    public static class Gradient implements Serializable {
        public String startColor;
        public String endColor;
    }
}
