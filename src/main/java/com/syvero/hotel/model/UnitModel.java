/*
 * Holds a long id, a name, a picture URL, an introduction and a float price, each read and written
 * through an accessor. Every accessor first checks the static $flashChange. When it is set, the
 * accessor passes a name-and-descriptor string with this, plus any boxed argument, to
 * _access$dispatch instead of using the field.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * 房源基本model,Serializable
 */

public class UnitModel implements Serializable {
    /**
     * Every accessor reads this volatile static into a local once, so the null check and the
     * dispatch call see the same value.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7974620723228382647L;
    private long unitId;// 房源ID
    private String unitName;// 房源名称
    private String unitPictureUrl;// 房源首图链接
    private String introduction;// 房源简要
    /**
     * Stored as a float, so a value like 199.99 is kept to the nearest multiple of 2^-16, about
     * 1.5e-5, and is not exact. No currency or unit is recorded here.
     */
    private float price;

    public long getUnitId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The descriptor ()J marks a long return, so the dispatch result is unboxed with
            // longValue; a null result throws NullPointerException.
            return ((Number) flashChange._access$dispatch("getUnitId.()J", this)).longValue();
        }
        return unitId;
    }

    public void setUnitId(long unitId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The long is boxed as Long for the dispatch, and the descriptor (J)V marks one long
            // parameter.
            flashChange._access$dispatch("setUnitId.(J)V", this, new Long(unitId));
        } else {
            this.unitId = unitId;
        }
    }

    public String getUnitName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getUnitName.()Ljava/lang/String;", this);
        }
        return unitName;
    }

    public void setUnitName(String unitName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitName.(Ljava/lang/String;)V", this, unitName);
        } else {
            this.unitName = unitName;
        }
    }

    public String getUnitPictureUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getUnitPictureUrl.()Ljava/lang/String;", this);
        }
        return unitPictureUrl;
    }

    public void setUnitPictureUrl(String unitPictureUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitPictureUrl.(Ljava/lang/String;)V", this, unitPictureUrl);
        } else {
            this.unitPictureUrl = unitPictureUrl;
        }
    }

    public String getIntroduction() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getIntroduction.()Ljava/lang/String;", this);
        }
        return introduction;
    }

    public void setIntroduction(String introduction) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setIntroduction.(Ljava/lang/String;)V", this, introduction);
        } else {
            this.introduction = introduction;
        }
    }

    public float getPrice() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getPrice.()F", this)).floatValue();
        }
        return price;
    }

    public void setPrice(float price) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPrice.(F)V", this, new Float(price));
        } else {
            this.price = price;
        }
    }
}
