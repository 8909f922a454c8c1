package com.syvero.hotel.business.product.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchUnitSelection implements Serializable {
    public String label;
    public String value;
    public boolean isSelected;
    public boolean redPoint;
    public int type;
    public String font;
    public String labelDesc;
    public String pingYin;
    public boolean selected;
    public String priceSelectionValue;
    public int selectionByType;
    public int selectionByGType;
    public String villaSelection;
    public int gType;
    public int scope;
    public String hotRecommend;
    public String distanceSelectionValue;
    public boolean groupNoLimitChecked;
    public String percentageUser;
    public String sortTypeSelectionValue;
    public String dateSelectionValue;
    public String desIdSelectionValue;
    public String locationSelectionValue;
    public boolean isExposure;
    public int conditionType;
    public String pointLocationSelection;
    public boolean expressBooking;
    public boolean selectedIcon;
    public String itemStyle;
    public List subFilterItems;
    public String selection;
    public boolean isLandmark;
    public int selectedType;

    public boolean isSelected() {
        return selected;
    }

    public String getPriceSelectionValue() {
        return priceSelectionValue;
    }

    public int getSelectionByType() {
        return selectionByType;
    }

    public int getSelectionByGType() {
        return selectionByGType;
    }

    public String getVillaSelection() {
        return villaSelection;
    }

    public String getDistanceSelectionValue() {
        return distanceSelectionValue;
    }

    public boolean isGroupNoLimitChecked() {
        return groupNoLimitChecked;
    }

    public String getSortTypeSelectionValue() {
        return sortTypeSelectionValue;
    }

    public String getDateSelectionValue() {
        return dateSelectionValue;
    }

    public String getDesIdSelectionValue() {
        return desIdSelectionValue;
    }

    public String getLocationSelectionValue() {
        return locationSelectionValue;
    }

    public String getPointLocationSelection() {
        return pointLocationSelection;
    }

    public String getSelection() {
        return selection;
    }

}
