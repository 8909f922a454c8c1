package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class SearchSuggestItemStats implements Serializable {
    public int destinationId;
    public String destinationName;
    public String name;
    public int suggestionConditionType;
    public String suggestionConditionValue;
    public String keywordSuggestType;
    public String iconType;
    public String goodCase;
    public String referTraceId;

    /** What a picked suggestion is reported with (sent as JSON in the click's other info). */
    public SearchSuggestItemStats(int destinationId, String destinationName, String name, int suggestionConditionType,
                                  String suggestionConditionValue, String keywordSuggestType, String iconType, String goodCase,
                                  String referTraceId) {
        this.destinationId = destinationId;
        this.destinationName = destinationName;
        this.name = name;
        this.suggestionConditionType = suggestionConditionType;
        this.suggestionConditionValue = suggestionConditionValue;
        this.keywordSuggestType = keywordSuggestType;
        this.iconType = iconType;
        this.goodCase = goodCase;
        this.referTraceId = referTraceId;
    }
}
