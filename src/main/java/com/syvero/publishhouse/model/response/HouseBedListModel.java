/*
 * Serializable holder for a list of HouseBedInfoViewModel entries with one getter and one setter.
 * Each accessor first checks the static $flashChange hook and, when it is set, hands the call to
 * its dispatcher instead of touching the field.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class HouseBedListModel implements Serializable, Cloneable {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1536220289582976890L;
    private List<HouseBedInfoViewModel> houseList;

    public List<HouseBedInfoViewModel> getHouseList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List<HouseBedInfoViewModel>) flashChange._access$dispatch("getHouseList.()Ljava/util/List;", this);
        }

        // The list is returned as stored, so callers get the same list object the setter received;
        // it is null until setHouseList is called.
        return houseList;
    }

    public void setHouseList(List<HouseBedInfoViewModel> houseList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseList.(Ljava/util/List;)V", this, houseList);
            return;
        }

        this.houseList = houseList;
    }


}
