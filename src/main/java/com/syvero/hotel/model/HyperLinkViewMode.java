package com.syvero.hotel.model;

import java.io.Serializable;

public class HyperLinkViewMode implements Serializable {
    public String text;
    public String navigateUrl;
    public String imageUrl;
    public String title;
    public boolean promotion;
    public int timeStamp;

}
