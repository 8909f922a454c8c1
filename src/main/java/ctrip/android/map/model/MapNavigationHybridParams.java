package ctrip.android.map.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/**
 * A navigation request from H5 (JSON): both ends with their titles, coordinate types (the second for
 * the destination, else the first), mode and whether to start from the user's location.
 */
@ProguardKeep
public class MapNavigationHybridParams implements Serializable {
    public String coordinateType;
    public String coordinateType2;
    public double fromLatitude;
    public double fromLongitude;
    public double toLatitude;
    public double toLongitude;
    public String fromAddressTitle;
    public String toAddressTitle;
    public String navigateMode;
    public boolean navigateFromUserLocation;
    public String fromGoogleAddressTitle;
    public String toGoogleAddressTitle;
    public String fromGooglePlaceId;
    public String toGooglePlaceId;
}
