package com.syvero.hotel.business.product.model;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import java.io.Serializable;
import java.util.List;

public class KeywordSearchSuggestV2 extends KeywordSearchSuggest {
    public boolean link;
    public String value;
    public String standardName;
    public float unitPrice;
    public List<KeywordSearchSuggestV2> childSuggests;
    public List<SuggestGroup> childSuggestGroups;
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
    public List<SearchUnitSelection> suggestionItemList;
    public int keywordSuggestType;
    public List<KeywordSearchSuggestV2> suggests;
    public String preferenceTag;

    public boolean isLink() {
        return link;
    }


    public static class SuggestGroup implements Serializable {
        public List<KeywordSearchSuggestV2> suggests;
        public int iconType;
        public String name;
        public boolean isHot;
        public String standardName;
        public float unitPrice;
        /** Whether the group's tags are shown collapsed (kept across rebinding). */
        public boolean isCollapse;
    }
}
