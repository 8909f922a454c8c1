/*
 * Serializable pair of latitude and longitude doubles, held by GeoPosition as its point.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class GeoPoint implements Serializable {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -464271107023761856L;
    public double latitude;

    public double longitude;


}
