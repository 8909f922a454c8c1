package com.syvero.hotel.useraction.model;

import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;

/**
 * The item link of a search-city click, sent as JSON text: the city, the suggest and label type,
 * and the value clicked (the suggest's name, or the place described by coordinates).
 */
public class ActItemLink {
    public int cityId;
    public int type;
    public int labelType;
    public String value;

    public ActItemLink(KeywordSearchSuggest suggest) {
        if (suggest != null) {
            this.value = suggest.name;
        }
    }

    public ActItemLink(int cityId, int type, int labelType, String value) {
        this.cityId = cityId;
        this.type = type;
        this.labelType = labelType;
        this.value = value;
    }

    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }
}
