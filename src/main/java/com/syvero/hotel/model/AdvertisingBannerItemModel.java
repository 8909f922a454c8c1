/*
 * One banner of an ad payload: its picture or video, its titles and labels, and the link and
 * button text it navigates with.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class AdvertisingBannerItemModel implements Serializable {
    public String navigateUrl;
    public String navigateButtonText;
    public String adviseLabelText;
    public String title;
    public String pictureUrl;
    public String videoUrl;
    public String subPictureUrl;
    public String subTitle;
    public List<String> labels;

}
