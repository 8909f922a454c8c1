package com.syvero.hotel.model;

import com.syvero.base.net.BaseResponse;

import java.util.List;

/** The overseas search conditions of a city: the reply itself, its content the conditions (GetSearchFilterWW). */
public class FilterModelWW extends BaseResponse {
    /** The screens take the whole reply: the conditions are its {@link #content}. */
    @Override
    public Object getContent() {
        return this;
    }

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


    public static class ConditionWW implements java.io.Serializable {
        public List<ModelWW> value;
        public String label;
    }
}
