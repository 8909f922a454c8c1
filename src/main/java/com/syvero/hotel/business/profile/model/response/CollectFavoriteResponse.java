/*
 * Response carrying the ids of the user's saved favourites, split into lists by kind, plus two
 * vote URLs. The list getters never return null: each replaces a missing list with a new empty
 * one, so callers can iterate without checks.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** The ids of what the user saved as favourites, by kind. */
public class CollectFavoriteResponse extends BaseResponse {
    /**
     * Fixes the version id of this class's serialized form.
     */
    public static final long serialVersionUID = 1L;
    public CollectFavoriteContent content;

    @Override
    public CollectFavoriteContent getContent() {
        return content;
    }

    public static class CollectFavoriteContent {
        public List<Long> houseIdList;
        public List<Long> hotelIdList;
        public List<Long> articleIdList;
        public List<Long> specialIdList;
        public List<Long> cmsSyveroList;
        public String callWXVoteUrl;
        public String voteHistoryUrl;

        public String getCallWXVoteUrl() {
            return callWXVoteUrl;
        }

        public String getVoteHistoryUrl() {
            return voteHistoryUrl;
        }

        public List<Long> getHouseIdList() {
            return orEmpty(houseIdList);
        }

        public List<Long> getHotelIdList() {
            return orEmpty(hotelIdList);
        }

        public List<Long> getArticleIdList() {
            return orEmpty(articleIdList);
        }

        public List<Long> getSpecialIdList() {
            return orEmpty(specialIdList);
        }

        public List<Long> getCmsSyveroList() {
            return orEmpty(cmsSyveroList);
        }

        /**
         * A null list yields a new empty ArrayList on each call, so items added to it are not kept
         * in content; a list that is present is returned as is, so changes to it are kept.
         */
        private static List<Long> orEmpty(List<Long> list) {
            return list == null ? new ArrayList<Long>() : list;
        }
    }
}
