/*
 * Holds one registered unit within a property: guid, name and number, a detail label, a picture
 * address, a reject reason, a market flag and a house type. Most fields have getters and setters
 * that store and return values as given. The market flag and house type are written as ints but
 * read back only as booleans: isMarket tests isActive against 1, and isWholeHouse and
 * isSingleHouse test houseResource against 1 and 2. Every method defers to the static $flashChange
 * hook when it is set and then skips its own body.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 登记过的单个房间的model
 */
public class SingleCommittedHouseModel {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9057539923249548252L;

    // 市场状态的枚举(isActive)
    private static final int MARKET_ABLE = 1;   // 上架
    private static final int MARKET_UNABLE = 0; // 下架

    /**
     * 房间类型
     */
    // 整租
    private static final int WHOLE_HOUSE_ABLE = 1;
    // 单间
    private static final int SINGLE_HOUSE_ABLE = 2;

    private String unitGuid;
    private String name;
    private String unitNumber;

    // 市场信息字段(默认是下架)
    // 1上架, 0 下架
    private int isActive;

    private String unitDetailLabel;

    // 图片地址
    private String pictureURL;

    // 被拒的原因
    private String unitRejectReason;

    // 房间类型,1整租 2 单间
    private int houseResource;

    public String getUnitGuid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUnitGuid.()Ljava/lang/String;", this);
        }
        return unitGuid;
    }

    public void setUnitGuid(String unitGuid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitGuid.(Ljava/lang/String;)V", this, unitGuid);
            return;
        }
        this.unitGuid = unitGuid;
    }

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    public void setName(String name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
            return;
        }
        this.name = name;
    }

    public String getUnitNumber() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUnitNumber.()Ljava/lang/String;", this);
        }
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitNumber.(Ljava/lang/String;)V", this, unitNumber);
            return;
        }
        this.unitNumber = unitNumber;
    }

    public boolean isMarket() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result is cast to Boolean and unboxed on return, so a null result would
            // throw.
            return (Boolean) change._access$dispatch("isMarket.()Z", this);
        }
        // True only for 1; the default 0 and any other number, such as 2 or -1, give false. There
        // is no int getter, so the raw value cannot be read back.
        return isActive == MARKET_ABLE;
    }

    public void setIsActive(int isActive) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsActive.(I)V", this, new Integer(isActive));
            return;
        }
        // Any int is stored as given; only 1 later counts as on the market.
        this.isActive = isActive;
    }

    public String getUnitDetailLabel() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUnitDetailLabel.()Ljava/lang/String;", this);
        }
        return unitDetailLabel;
    }

    public void setUnitDetailLabel(String unitDetailLabel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitDetailLabel.(Ljava/lang/String;)V", this, unitDetailLabel);
            return;
        }
        this.unitDetailLabel = unitDetailLabel;
    }

    public String getPictureURL() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPictureURL.()Ljava/lang/String;", this);
        }
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPictureURL.(Ljava/lang/String;)V", this, pictureURL);
            return;
        }
        this.pictureURL = pictureURL;
    }

    public String getUnitRejectReason() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUnitRejectReason.()Ljava/lang/String;", this);
        }
        return unitRejectReason;
    }

    public void setUnitRejectReason(String unitRejectReason) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitRejectReason.(Ljava/lang/String;)V", this, unitRejectReason);
            return;
        }
        this.unitRejectReason = unitRejectReason;
    }

    /**
     * 设置房间类型,整租或者单间
     */
    public void setHouseResource(int houseResource) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHouseResource.(I)V", this, new Integer(houseResource));
            return;
        }
        // Any int is stored as given; values other than 1 and 2, including the unset default 0,
        // make both isWholeHouse and isSingleHouse return false.
        this.houseResource = houseResource;
    }

    public boolean isWholeHouse() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isWholeHouse.()Z", this);
        }
        // Example: houseResource 1 gives true here and false from isSingleHouse; the two checks
        // can never both be true, because one value cannot equal both 1 and 2.
        return houseResource == WHOLE_HOUSE_ABLE;
    }

    public boolean isSingleHouse() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isSingleHouse.()Z", this);
        }
        // Example: houseResource 2 gives true here and false from isWholeHouse, while 3 gives
        // false from both.
        return houseResource == SINGLE_HOUSE_ABLE;
    }

}
