package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class KeywordSearchSuggest implements Serializable {
    public String name;
    public boolean isHot;


    public enum EnumKeywordSuggestType {
        SyveRo(1);

        public final int value;

        EnumKeywordSuggestType(int value) {
            this.value = value;
        }
    }
}
