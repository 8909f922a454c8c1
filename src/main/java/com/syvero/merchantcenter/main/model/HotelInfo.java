package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/** The merchant's hotel as saved by "savehotelinfo": its logo and cover (banner) pictures. */
public class HotelInfo implements Serializable {
    public String hotelLogo;
    public String hotelLogoAlbumUrl;
    public String banner;

    public String getHotelLogo() {
        return hotelLogo;
    }

    public String getHotelLogoAlbumUrl() {
        return hotelLogoAlbumUrl;
    }

    public String getBanner() {
        return banner;
    }
}
