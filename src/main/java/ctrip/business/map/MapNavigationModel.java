/*
 * A mutable bean that carries a navigation request: callers fill it through setters and the reader
 * takes the values back through getters, with no checks in between. Unset coordinates read as 0.0,
 * and unset strings and the coordinate type read as null. Only the business type has a default,
 * NORMAL, which the setter also restores on null.
 */
package ctrip.business.map;

import ctrip.android.map.model.CtripLatLng;

/**
 * A navigation request for MapNavigationUtil: start and destination (coordinates in the given
 * coordinate type, names, Google titles), the travel mode, whether to start from the user's
 * location, and whether it is a domestic or an overseas trip.
 */
public class MapNavigationModel {

    /** Domestic (all navigation apps) or overseas (Google) navigation. */
    public enum BusinessType {
        NORMAL(1),
        OVERSEA(2);

        private final int value;

        BusinessType(int value) {
            this.value = value;
        }

        /**
         * Returns the fixed code given to the constant, so NORMAL gives 1 and OVERSEA gives 2,
         * unlike ordinal(), which gives 0 and 1; reordering or adding constants leaves existing
         * codes unchanged.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Latitude and longitude of both points are in the system named by coordinateType; an unset
     * point reads as 0.0, 0.0, which cannot be told apart from a real point at that position.
     */
    private double fromLatitude;
    private double fromLongitude;
    private String fromWhere;
    private double toLatitude;
    private double toLongitude;
    private String toWhere;
    private String navigationType;
    private boolean navigateFromUserLocation;
    /**
     * Names the coordinate system of the four latitude and longitude fields; null until set.
     */
    private CtripLatLng.CTLatLngType coordinateType;
    private String fromGoogleAddressTitle;
    private String toGoogleAddressTitle;
    private BusinessType businessType = BusinessType.NORMAL;

    public double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToWhere() {
        return toWhere;
    }

    public void setToWhere(String toWhere) {
        this.toWhere = toWhere;
    }

    /** The travel mode handed to the navigation app (driving, walking, transit...). */
    public String getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }

    public boolean isNavigateFromUserLocation() {
        return navigateFromUserLocation;
    }

    public void setNavigateFromUserLocation(boolean navigateFromUserLocation) {
        this.navigateFromUserLocation = navigateFromUserLocation;
    }

    public CtripLatLng.CTLatLngType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CtripLatLng.CTLatLngType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public String getFromGoogleAddressTitle() {
        return fromGoogleAddressTitle;
    }

    public void setFromGoogleAddressTitle(String fromGoogleAddressTitle) {
        this.fromGoogleAddressTitle = fromGoogleAddressTitle;
    }

    public String getToGoogleAddressTitle() {
        return toGoogleAddressTitle;
    }

    public void setToGoogleAddressTitle(String toGoogleAddressTitle) {
        this.toGoogleAddressTitle = toGoogleAddressTitle;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        // A null argument maps to NORMAL, so getBusinessType never returns null.
        this.businessType = businessType == null ? BusinessType.NORMAL : businessType;
    }
}
