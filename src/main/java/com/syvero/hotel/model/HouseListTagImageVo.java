package com.syvero.hotel.model;

import java.io.Serializable;

/** An image tag shown on a house in the list. */
public class HouseListTagImageVo implements Serializable {
    public String imageUrl;
    public int width;
    public int height;
}
