/*
 * Response wrapper for the favourites surprise: getContent hands back the public content field as
 * a plain Object. That field's FavoriteSurpriseData carries the items and condition strings, a
 * link, and a SurpriseIcon banner.
 */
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
        public SurpriseIcon surpriseIcon;
        public String condition;

        /**
         * Returns the stored items string unchanged; it stays null when the response did not fill
         * it.
         */
        public String getItems() {
            return items;
        }
    }

    /** The surprise banner over the favourites: icon, title, text and where a tap leads. */
    public static class SurpriseIcon implements Serializable {
        public String icon;
        public String title;
        public String text;
        public String jumpUrl;
    }
}
