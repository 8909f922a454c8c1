package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class KeywordSearchItem implements Serializable {
    public double lat;
    public double lon;
    public int conditionType;
    public int gType;
    public int desId;
    public String value;
    public int type;
    public boolean isSelected;
    public boolean isNew;
    public String label;
    public String percentageUser;
    public boolean isHotRecommend;
    public List<SearchUnitFullContent.SearchUnitSelection> conditions;
    public String desName;
    public boolean ww;
    public String suggest;
    public String itemTypeName;
    public boolean wwNew;
    public boolean keyWordLandMark;
    public int id;
    public String typeLabel;
    public int unitID;
    public String unitName;
    public boolean isLandmark;

    public boolean isKeyWordLandMark() {
        return keyWordLandMark;
    }

    public int getId() {
        return id;
    }

}
