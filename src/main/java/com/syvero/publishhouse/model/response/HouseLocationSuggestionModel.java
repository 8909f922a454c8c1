package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * An address suggestion of the house location pages: the place name (nation), its detail line,
 * doorplate, coordinates with their coordinate system, and its city, district and province.
 */
public class HouseLocationSuggestionModel implements Serializable {
    public String nation;
    public String addressStr;
    /** The street of the place; the house's residential quarter name when the suggestion is picked. */
    public String street;
    public String doorplate;
    public double latitude;
    public double longitude;
    public String coordType;
    public int cityRegionId;
    public int districtRegionId;
    public String city;
    public String province;
    public boolean isSelected;
}
