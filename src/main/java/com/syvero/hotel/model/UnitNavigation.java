/*
 * Holds the navigation details of one unit: its id and name, the address and traffic text,
 * coordinates as doubles, and two map URLs.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UnitNavigation implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 8888367146274570538L;
    public String address;
    /**
     * Kept as doubles, not strings; both default to 0.0 until assigned.
     */
    public double latitude;
    public double longitude;
    public String mapUrl;
    public String residentialQuarterMapURL;
    public String traffic;
    public long unitID;
    public String unitName;
}
