package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class CollectFavoriteResponse extends AbsSyveRoResponse<CollectFavoriteResponse.CollectFavoriteContent> {

    public CollectFavoriteContent content;

    @Override
    public Object getContent() {
        return content;
    }


    public static class CollectFavoriteContent implements Serializable {
        public String cmsSyveroList;
        public String specialIdList;
        public String houseIdList;
        public String hotelIdList;
        public String callWXVoteUrl;
        public String voteHistoryUrl;
        public String articleIdList;

        public String getCmsSyveroList() {
            return cmsSyveroList;
        }

        public String getSpecialIdList() {
            return specialIdList;
        }

        public String getHouseIdList() {
            return houseIdList;
        }

        public String getHotelIdList() {
            return hotelIdList;
        }

        public String getCallWXVoteUrl() {
            return callWXVoteUrl;
        }

        public String getVoteHistoryUrl() {
            return voteHistoryUrl;
        }

        public String getArticleIdList() {
            return articleIdList;
        }
    }
}
