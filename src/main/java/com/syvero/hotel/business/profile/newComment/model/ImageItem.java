/*
 * Serializable record of an image path and a long add date, both set by its only constructor.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7937664921781583666L;
    public long addDate;
    public String path;

    public ImageItem(String path, long addDate) {
        this.addDate = addDate;
        this.path = path;
    }
}
