package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class FilterAreaModel implements Serializable {
    public String value;
    public String typeLabel;
    public double lat;
    public double lon;
    public String label;
    public int conditionType;
    public int gType;
    public int desId;
    public String desName;
    public boolean ww;
    public List<FilterAreaModel> list;
    public List<FilterAreaModel> itemList;
    public boolean isSelected;
    public int unitID;
    public String unitName;
    public String param;
    public String parentLabel;

}
