package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Asks for the "guess you like" keyword suggestions of a city: keywordSuggestType 1 for domestic,
 * 2 for overseas; keywordTryRecommend is the screen's recommend mode.
 */
public class GuessulikeRequestParams extends AbsSyveRoRequestParams {
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.Guessulike;
    }

    public static class Parameter {
        public int cityId;
        public int keywordSuggestType;
        public int keywordTryRecommend;
    }
}
