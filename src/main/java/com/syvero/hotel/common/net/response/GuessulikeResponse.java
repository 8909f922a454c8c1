package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;

import java.util.List;

/** The "guess you like" suggestions: grouped results and the recommended keywords the search box scrolls through. */
public class GuessulikeResponse extends AbsSyveRoResponse<GuessulikeResponse.GuessulikeContent> {
    public GuessulikeContent content;

    @Override
    public GuessulikeContent getContent() {
        return content;
    }

    public static class GuessulikeContent {
        public List<KeywordSearchSuggestV2.SuggestGroup> groups;
        public List<KeywordSearchSuggestV2.SuggestGroup> recomments;
    }
}
