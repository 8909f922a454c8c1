/*
 * Serializable condition value with a label, value text, selected flag, coordinates, condition
 * type, unit id and name, and a nested list of FilterAreaModel areas.
 * FilterModelWW.clearFilterModeWWState resets isSelected to false on each value it reaches.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class ModelWW implements Serializable {
    public String label;
    public boolean isSelected;
    public String value;
    public String typeLabel;
    public double lat;
    public double lon;
    public int conditionType;
    public int unitID;
    public String unitName;
    public String param;
    public String parentLabel;
    public List<FilterAreaModel> list;

}
