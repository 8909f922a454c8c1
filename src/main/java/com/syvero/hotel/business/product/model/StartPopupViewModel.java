/*
 * Describes a start popup: picture URL, link, begin and end Date values, and an int times type.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Date;

public class StartPopupViewModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -3533115950843488491L;
    public String startPopupPictureUrl;
    public Date startPopupBeginDate;
    public Date startPopupEndDate;
    /**
     * The meaning of each times-type value is not defined in this class.
     */
    public int startPopupTimesType;
    public String startPopupLink;
}
