package ctrip.android.map.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** A place to show from H5 (JSON): coordinate and its type, title, content and Google place. */
@ProguardKeep
public class MapPoiMarkerHybridParams implements Serializable {
    public String coordinateType;
    public double latitude;
    public double longitude;
    public String addressTitle;
    public String content;
    public String googleAddressTitle;
    public String googlePlaceId;
}
