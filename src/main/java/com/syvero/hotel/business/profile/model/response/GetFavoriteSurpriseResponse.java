package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class GetFavoriteSurpriseResponse extends AbsSyveRoResponse<GetFavoriteSurpriseResponse.FavoriteSurpriseData> {

    public FavoriteSurpriseData content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class FavoriteSurpriseData implements Serializable {
        public String items;
        public String dpLink;
        public String surpriseIcon;
        public String condition;

        public String getItems() {
            return items;
        }
    }
}
