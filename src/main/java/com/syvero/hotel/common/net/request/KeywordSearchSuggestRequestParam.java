package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Keyword suggestions (/AppKeyword/KeywordSearchSuggestv2): the typed keyword, the city searched in
 * and the screen asking.
 */
public class KeywordSearchSuggestRequestParam extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements java.io.Serializable {
        public String keyword;
        public int cityId;
        public EnumKeywordSearchSuggestEntryType entryType;
    }

    /** The screen a suggestion request comes from. */
    public enum EnumKeywordSearchSuggestEntryType {
        App_UnitList_Mainland
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.KeywordSearchSuggest;
    }
}
