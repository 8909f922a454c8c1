package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;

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
    public int id;
    public String typeLabel;
    public int unitID;
    public String unitName;
    public boolean isLandmark;

    /** A keyword that is a point on the map (a landmark or a location), so distances are measured from it. */
    public static boolean isKeyWordLandMark(int conditionType) {
        return conditionType == EnumSearchLabelType.LOCATION.type || conditionType == EnumSearchLabelType.BAIDU_LOCATION.type;
    }

    /** Whether the result list shows distances from the keyword itself. */
    public static boolean showDistance(int conditionType) {
        return isKeyWordLandMark(conditionType);
    }

    public int getId() {
        return id;
    }

}
