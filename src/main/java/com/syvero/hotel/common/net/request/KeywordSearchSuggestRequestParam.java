package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Keyword suggestions (/AppKeyword/KeywordSearchSuggestv2): the envelope alone.
 */
public class KeywordSearchSuggestRequestParam extends AbsSyveRoRequestParams {
    public static final long serialVersionUID = 1L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.KeywordSearchSuggest;
    }
}
