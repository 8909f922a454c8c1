/*
 * A plain data record for a destination entry: text fields for name, picture URL, count, id, group
 * details and a feature, plus three public fields with no accessors. Each getter and setter
 * follows the same pattern. A non-null $flashChange receives the call and supplies any return
 * value; otherwise the private field is read or assigned directly.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class Destination {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7651745321686054380L;
    private String name;
    private String pictureURL;
    /**
     * The count is kept as a String, so callers must parse it themselves; nothing here checks its
     * format.
     */
    private String unitInstanceCount;
    private String id;
    private String groupType;
    private String groupPosition;//显示组的所在位置
    private String groupName;//显示组的名称
    private String feature;
    /**
     * These are boxed Booleans that default to null rather than false, so unboxing them without a
     * null check throws NullPointerException.
     */
    public Boolean isHot;
    public Boolean isDefault;
    /**
     * Callers read and write this directly; it is 0 until assigned.
     */
    public int externalID;

    /**
     * The dispatch result is cast to String, so whatever $flashChange returns for this signature
     * must be a String or null.
     */
    public String getFeature() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getFeature.()Ljava/lang/String;", this);
        }
        return feature;
    }

    /**
     * When the call is forwarded, feature keeps its old value, because the setter assigns only on
     * the fallback path.
     */
    public void setFeature(String feature) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setFeature.(Ljava/lang/String;)V", this, feature);
        } else {
            this.feature = feature;
        }
    }

    /**
     * This returns the stored reference, or null if it was never set; this id is text, unlike the
     * int externalID.
     */
    public String getId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getId.()Ljava/lang/String;", this);
        }
        return id;
    }

    public void setId(String id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setId.(Ljava/lang/String;)V", this, id);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    public void setName(String name) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
        } else {
            this.name = name;
        }
    }

    /**
     * On the fallback path the URL comes back exactly as it was set, with no validation.
     */
    public String getPictureURL() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getPictureURL.()Ljava/lang/String;", this);
        }
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPictureURL.(Ljava/lang/String;)V", this, pictureURL);
        } else {
            this.pictureURL = pictureURL;
        }
    }

    public String getUnitInstanceCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getUnitInstanceCount.()Ljava/lang/String;", this);
        }
        return unitInstanceCount;
    }

    public void setUnitInstanceCount(String unitInstanceCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitInstanceCount.(Ljava/lang/String;)V", this, unitInstanceCount);
        } else {
            this.unitInstanceCount = unitInstanceCount;
        }
    }

    /**
     * groupType, groupPosition and groupName are three independent strings; setting one never
     * updates the others.
     */
    public String getGroupType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getGroupType.()Ljava/lang/String;", this);
        }
        return groupType;
    }

    public void setGroupType(String groupType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setGroupType.(Ljava/lang/String;)V", this, groupType);
        } else {
            this.groupType = groupType;
        }
    }

    public String getGroupPosition() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getGroupPosition.()Ljava/lang/String;", this);
        }
        return groupPosition;
    }

    public void setGroupPosition(String groupPosition) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setGroupPosition.(Ljava/lang/String;)V", this, groupPosition);
        } else {
            this.groupPosition = groupPosition;
        }
    }

    public String getGroupName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getGroupName.()Ljava/lang/String;", this);
        }
        return groupName;
    }

    /**
     * Like every setter here, this returns nothing, so a caller cannot tell whether the dispatch
     * or the field took the value.
     */
    public void setGroupName(String groupName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setGroupName.(Ljava/lang/String;)V", this, groupName);
        } else {
            this.groupName = groupName;
        }
    }
}
