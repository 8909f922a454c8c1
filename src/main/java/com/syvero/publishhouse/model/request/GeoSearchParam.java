/*
 * Serializable pair of city and district, filled by the constructor; both fields stay public and
 * can be changed by callers afterwards.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class GeoSearchParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4480027370202355375L;
    public String city;
    public String district;

    public GeoSearchParam(String city, String district) {
        this.city = city;
        this.district = district;
    }
}
