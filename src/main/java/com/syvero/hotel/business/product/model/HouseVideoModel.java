/*
 * Serializable holder for a house video's URL, its default picture URL and an int time span, all
 * as public fields.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class HouseVideoModel implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -5351824601976107138L;
   public String defaultPictureURL;
   public int houseVideoTimeSpan;
   public String houseVideoURL;
}
