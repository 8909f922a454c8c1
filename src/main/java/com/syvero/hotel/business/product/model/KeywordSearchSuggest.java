package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class KeywordSearchSuggest implements Serializable {
    public String name;
    public boolean isHot;


    public static class EnumKeywordSuggestType implements Serializable {
    }
}
