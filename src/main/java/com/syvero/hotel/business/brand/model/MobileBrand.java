/*
 * Serializable record describing one brand entry, with display, link, ordering and active-state
 * data set through public fields.
 */
package com.syvero.hotel.business.brand.model;

import java.io.Serializable;

public class MobileBrand implements Serializable{

    public String id;
    public String name;
    public String pictureUrl;
    public String navigateUrl;
    public int order;
    public boolean isActive;

    public MobileBrand() {
    }

}
