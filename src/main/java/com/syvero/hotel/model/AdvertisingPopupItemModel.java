/*
 * A popup ad; PictureVo holds one picture and the link it opens.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class AdvertisingPopupItemModel implements Serializable {


    public static class PictureVo implements Serializable {
        public String pictureUrl;
        public String navigateUrl;
    }
}
