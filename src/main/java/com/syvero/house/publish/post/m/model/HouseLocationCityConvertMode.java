package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * A hot city offered on the location page.
 */
public class HouseLocationCityConvertMode implements Serializable {
    public String label;
}
