/*
 * Plain picture entry with an int id, a title, an image URL and a URL that opens when the picture
 * is tapped.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PictureV5 implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4554942843187281253L;
    public int id;
    public String navigateUrl;
    public String pictureUrl;
    public String title;
}
