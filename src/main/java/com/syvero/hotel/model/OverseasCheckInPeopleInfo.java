/*
 * Guest counts for a stay: adults, children with their ages, a limit flag and a maximum child age.
 * Helpers join the ages into text and add up the head count.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OverseasCheckInPeopleInfo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4310381196743742721L;
    public int adultCount;
    /**
     * Starts empty with room for four entries; nothing here keeps its size equal to childCount.
     */
    public List<Integer> childAges = new ArrayList<>(4);
    public int childCount;
    public boolean isLimited;
    /**
     * Defaults to 18, but no method here checks ages against it.
     */
    public int maxChildAge = 18;

    public OverseasCheckInPeopleInfo() {
    }

    /**
     * Returns one adult and no children, with childAges left as an empty list.
     */
    public static OverseasCheckInPeopleInfo defaultOverseasCheckInPeopleInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OverseasCheckInPeopleInfo) change._access$dispatch("defaultOverseasCheckInPeopleInfo.()Lcom/syvero/hotel/model/OverseasCheckInPeopleInfo;", new Object[0]);
        }
        OverseasCheckInPeopleInfo overseasCheckInPeopleInfo = new OverseasCheckInPeopleInfo();
        overseasCheckInPeopleInfo.adultCount = 1;
        overseasCheckInPeopleInfo.childCount = 0;
        return overseasCheckInPeopleInfo;
    }

    public String childAges() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("childAges.()Ljava/lang/String;", this);
        }
        // Appends each age followed by a comma, then drops the last comma, so [3, 7] gives "3,7"
        // and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < this.childAges.size(); i2++) {
            sb.append(this.childAges.get(i2));
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public int peopleCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("peopleCount.()I", this)).intValue();
        }
        // Adds the two counts only; the length of childAges plays no part.
        return this.adultCount + this.childCount;
    }
}
