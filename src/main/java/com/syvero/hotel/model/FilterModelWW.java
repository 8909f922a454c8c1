package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class FilterModelWW implements Serializable {
    /** Unselects every value of every condition. */
    public void clearFilterModeWWState() {
        if (content == null) {
            return;
        }
        for (ConditionWW condition : content) {
            if (condition != null && condition.value != null) {
                for (ModelWW model : condition.value) {
                    if (model != null) {
                        model.isSelected = false;
                    }
                }
            }
        }
    }

    public List<FilterModelWW.ConditionWW> content;
    public String typeLabel;
    public double lat;
    public double lon;
    public String label;
    public int conditionType;
    public String value;
    public boolean isSelected;
    public int unitID;
    public String unitName;


    public static class ConditionWW implements Serializable {
        public List<ModelWW> value;
        public String label;
    }
}
