/*
 * Serializable form data for a house's characteristics: a highlight text, a list of integer label
 * ids, an introduction, the unit id and a review status. Through Summarizing it reports progress
 * as completed versus total items, counting three parts: labels, highlight and introduction. Every
 * accessor first defers to the static $flashChange hook when it is set, passing its signature
 * string and arguments, and otherwise reads or writes the public field.
 */
package com.syvero.publishhouse.model.response;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class HouseCharacteristicVo implements Summarizing, Serializable {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4083173393128580670L;
    /**
     * 亮点
     */
    public String brightSpot;

    /**
     * 得家标签
     */
    public List<Integer> houseLables;

    /**
     * Identifies the house unit these characteristics belong to; it does not count toward
     * completion.
     */
    public String houseUnitId;

    public String introduction;

    // 是否提交为审核 0提交审核 1草稿
    public int status;

    public String getBrightSpot() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getBrightSpot.()Ljava/lang/String;", this);
        }

        return brightSpot;
    }

    public void setBrightSpot(String brightSpot) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setBrightSpot.(Ljava/lang/String;)V", this, brightSpot);
            return;
        }

        this.brightSpot = brightSpot;
    }

    public List<Integer> getHouseLables() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<Integer>) flashChange._access$dispatch("getHouseLables.()Ljava/util/List;", this);
        }

        return houseLables;
    }

    public void setHouseLables(List<Integer> houseLables) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseLables.(Ljava/util/List;)V", this, houseLables);
            return;
        }

        this.houseLables = houseLables;
    }

    public String getHouseUnitId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getHouseUnitId.()Ljava/lang/String;", this);
        }

        return houseUnitId;
    }

    public void setHouseUnitId(String houseUnitId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseUnitId.(Ljava/lang/String;)V", this, houseUnitId);
            return;
        }

        this.houseUnitId = houseUnitId;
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
            return;
        }

        this.introduction = introduction;
    }

    public int getStatus() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getStatus.()I", this)).intValue();
        }

        return status;
    }

    public void setStatus(int status) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The int is boxed because the dispatcher takes Objects; getStatus unboxes its
            // dispatched result through Number.
            flashChange._access$dispatch("setStatus.(I)V", this, new Integer(status));
            return;
        }

        this.status = status;
    }

    /**
     * True only for status 0, the submit-for-review value; 1 (draft) and any other value count as
     * not committed.
     */
    public boolean isCommited() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isCommited.()Z", this)).booleanValue();
        }

        return status == 0;
    }

    /**
     * Total reported by getTotalNum; it is a mutable static shared by all instances, while
     * getCompleteNum starts from the literal 3, so changing this field alters only the reported
     * total.
     */
    public static int HOUSE_CHARACTER_ITEM_NUM = 3;

    @Override
    public int getCompleteNum() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getCompleteNum.()I", this)).intValue();
        }

        // Starts from all three parts filled and subtracts one per empty part; for example labels
        // [2, 5], an empty highlight and a non-empty introduction give 3 - 1 = 2.
        int count = 3;
        // A null list and an empty list both count as missing labels.
        if (houseLables == null || houseLables.size() == 0) {
            count -= 1;
        }
        // TextUtils.isEmpty treats null and "" as empty, but a string of spaces counts as filled.
        if (TextUtils.isEmpty(getBrightSpot())) {
            count -= 1;
        }
        if (TextUtils.isEmpty(getIntroduction())) {
            count -= 1;
        }
        return count;
    }

    @Override
    public int getTotalNum() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTotalNum.()I", this)).intValue();
        }

        return HOUSE_CHARACTER_ITEM_NUM;
    }

}
