/*
 * Pairs a check date with a unit id and an enable flag, behind getters and setters that each defer
 * to the static $flashChange hook when it is set.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Date;

public class IMGuidanceModel implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = 472828899283931253L;
    private Date checkDate;
    private long unitId;
    /**
     * The constructor does not set this, so it starts false until setEnable is called.
     */
    private boolean enable;

    /**
     * Stores the given Date reference itself rather than a copy, so later changes the caller makes
     * to that Date show through getCheckDate.
     */
    public IMGuidanceModel(Date date,long unitId){
        this.checkDate = date;
        this.unitId = unitId;
    }

    public boolean isEnable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isEnable.()Z", this);
        }
        return enable;
    }

    public void setEnable(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnable.(Z)V", this, new Boolean(enable));
            return;
        }
        this.enable = enable;
    }

    public Date getCheckDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("getCheckDate.()Ljava/util/Date;", this);
        }
        return checkDate;
    }

    public long getUnitId() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook result is read as any Number and narrowed with longValue.
            return ((Number) change._access$dispatch("getUnitId.()J", this)).longValue();
        }
        return unitId;
    }

    public void setCheckDate(Date checkDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckDate.(Ljava/util/Date;)V", this, checkDate);
            return;
        }
        this.checkDate = checkDate;
    }

    public void setUnitId(long unitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitId.(J)V", this, new Long(unitId));
            return;
        }
        this.unitId = unitId;
    }
}
