package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class KeywordSearchSuggestV2 implements Serializable {
    public String name;
    public boolean link;
    public String value;
    public boolean isHot;
    public String standardName;
    public float unitPrice;
    public List childSuggests;
    public List childSuggestGroups;
    public String itemTypeName;
    public boolean isMoreVisible;
    public boolean isInline;
    public String description;
    public String country;
    public String province;
    public String cityShowName;
    public int iconType;
    public String backgroundColor;
    public boolean hot;
    public int suggestGroup;
    public int enumSuggestionConditionType;
    public String goLink;
    public String suggestionConditionValue;
    public int destinationId;
    public String destinationName;
    public double latitude;
    public double longitude;
    public String suggestionItemList;
    public int keywordSuggestType;
    public List suggests;
    public String preferenceTag;

    public boolean isLink() {
        return link;
    }


    public static class SuggestGroup implements Serializable {
        public List suggests;
        public int iconType;
        public String name;
        public boolean isHot;
        public String standardName;
        public float unitPrice;
    }
}
