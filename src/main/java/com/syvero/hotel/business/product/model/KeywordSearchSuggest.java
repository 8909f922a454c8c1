package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class KeywordSearchSuggest implements Serializable {
    public String name;
    public boolean isHot;
    /** The label a chosen suggestion is shown under as the search keyword. */
    public String keywordLabel;


    public enum EnumKeywordSuggestType {
        SyveRo(1);

        public final int value;

        EnumKeywordSuggestType(int value) {
            this.value = value;
        }
    }
}
