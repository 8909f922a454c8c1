/*
 * Serializable description of a picked place: city name and id, place name, a type label, an
 * integer condition type and its GeoPoint coordinates.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class GeoPosition implements Serializable {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8653405675522126419L;

    public String cityName;

    public String placeName;

    public String typeLable;

    public int conditionType;

    public int cityId;

    public GeoPoint point;


}
