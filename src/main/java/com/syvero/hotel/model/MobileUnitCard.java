/*
 * Holds the display fields of one unit card and builds a card-info object from a subset of them.
 * The result reflects the field values at the time of the call.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import unnamed.bcx;

public class MobileUnitCard implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -2355626131815199447L;
    public String author;
    public String avatorUrl;
    public String introduction;
    public String tag;
    public long unitId;
    public String unitName;
    public String unitPictureUrl;

    public bcx getCardInfo() {
        FlashChange change = $flashChange;
        if (change == null) {
            // Only the name, introduction and picture URL are used; unitId, author, avatorUrl and
            // tag do not reach the result.
            return new bcx(this.unitName, this.introduction, this.unitPictureUrl);
        }
        return (bcx) change._access$dispatch("getCardInfo.()Lbcx;", this);
    }
}
