/*
 * Gallery payload parsed from stored JSON by UnitPhotoBridgeActivity; its images, videos, VR link
 * and video span fill the house picture entity, while action and product supply the start index
 * and booking details.
 */
package com.syvero.hotel.ctrip.router.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.HouseVideoModel;
import com.syvero.hotel.model.Picture;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoListParam implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2374017597253565831L;
    public String desc;
    public String houseVideoURL;

    public String houseVRURL;
    public ArrayList<Picture> images;
    public ArrayList<HouseVideoModel> houseVideos;
    public int houseVideoTimeSpan;

    public ActionParam action;
    public ProductParam product;


}
