/*
 * Carries one located point: position, accuracy and altitude as doubles, enums for coordinate
 * system, country and region, and provider, source and cache details. The enum fields start at
 * UNKNOWN or NONE and the strings start empty, so a fresh object has no null field except
 * fromWhere. clone copies every field, while toJSONObjectForHybrid exposes only position, accuracy
 * and coordinate system to pages.
 */
package ctrip.android.location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A located point with its coordinate system and where it came from. Public fields, a no-arg
 * constructor and setters, so the cached last coordinate round-trips through JSON.
 */
public class CTCoordinate2D implements Cloneable {

    /** What the location SDK said about the point: inside or outside China. */
    public enum WHERE {
        WHERE_IN_CN,
        WHERE_OUT_CN
    }

    public double longitude;
    public double latitude;
    public double accuracy;
    public double altitude;
    public CTCoordinateType coordinateType = CTCoordinateType.UNKNOWN;
    public CTCountryType countryType = CTCountryType.UNKNOWN;
    public CTHMTType HMTType = CTHMTType.NONE;
    public WHERE fromWhere;
    public String provider = "";
    public String source = "";
    public boolean fromCache;
    /**
     * Unlike the public fields, these two are reachable only through their accessors, and no
     * constructor fills them, so both read 0 until set.
     */
    private long timestampFromUpdate;
    private long timeFromUpdate;

    public CTCoordinate2D() {
    }

    /**
     * Leaves accuracy and altitude at 0 and the type fields at their defaults.
     */
    public CTCoordinate2D(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public CTCoordinate2D(double longitude, double latitude, double accuracy) {
        this(longitude, latitude);
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public CTCoordinateType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CTCoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Wall-clock time (ms) at which this coordinate was stored. */
    public void setTimestampFromUpdate(long timestampFromUpdate) {
        this.timestampFromUpdate = timestampFromUpdate;
    }

    public long getTimestampFromUpdate() {
        return timestampFromUpdate;
    }

    /** Age of this coordinate in seconds. */
    public void setTimeFromUpdate(long timeFromUpdate) {
        this.timeFromUpdate = timeFromUpdate;
    }

    public long getTimeFromUpdate() {
        return timeFromUpdate;
    }

    @Override
    public CTCoordinate2D clone() {
        try {
            return (CTCoordinate2D) super.clone();
        } catch (CloneNotSupportedException e) {
            CTCoordinate2D copy = new CTCoordinate2D(longitude, latitude, accuracy);
            copy.altitude = altitude;
            copy.coordinateType = coordinateType;
            copy.countryType = countryType;
            copy.HMTType = HMTType;
            copy.fromWhere = fromWhere;
            copy.provider = provider;
            copy.source = source;
            copy.fromCache = fromCache;
            copy.timestampFromUpdate = timestampFromUpdate;
            copy.timeFromUpdate = timeFromUpdate;
            return copy;
        }
    }

    /**
     * Same keys as the coordinate part of CTGeoAddress.toJSONObjectForHybrid; null on error.
     */
    public JSONObject toJSONObjectForHybrid() {
        try {
            JSONObject object = new JSONObject();
            // Numbers are sent as strings: latitude 31.23 becomes "31.23", and an unset 0 becomes
            // "0.0".
            object.put("lat", String.valueOf(latitude));
            object.put("lng", String.valueOf(longitude));
            object.put("accuracy", String.valueOf(accuracy));
            // coordinateType is public and may have been set to null; the key is then left out.
            if (coordinateType != null) {
                object.put("coordinateType", coordinateType.getName());
            }
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "latitude:" + latitude + ", longitude:" + longitude + ", accuracy:" + accuracy
                + ", coordinateType:" + coordinateType + ", provider:" + provider;
    }
}
