/*
 * Result holding a total count and a list of UnitBrief entries, each an id and a name. The fields
 * are private and reached only through getters and setters. Each accessor first checks the static
 * $flashChange hook and forwards to its _access$dispatch with the method's signature string when
 * the hook is set; otherwise it reads or writes the field directly.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

/**
 * @FieldName:  houseName Api
 * @FieldDesc:
 **/

public class HouseNameRes {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7434577860467701797L;
    private int totalCount;
    private List<UnitBrief> items;


    /**
     * UnitBrief is an inner, non-static class, so by Java's rules every instance is tied to an
     * enclosing HouseNameRes and cannot be built without one.
     */
    public class UnitBrief implements Serializable {
        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6472224426146030314L;
        public long unitId;
        public String unitName;
    }

    /**
     * Returns the stored count, or the dispatch result unboxed through Number when the hook is
     * set.
     */
    public int getTotalCount() {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("getTotalCount.()I", this)).intValue() : this.totalCount;
    }

    /**
     * When the hook is set the new value goes only to the dispatch and the field is left
     * unchanged.
     */
    public void setTotalCount(int totalCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTotalCount.(I)V", this, totalCount);
        } else {
            this.totalCount = totalCount;
        }
    }

    /**
     * Hands back the stored list reference itself, or null if none was ever set.
     */
    public List<UnitBrief> getItems() {
        FlashChange change = $flashChange;
        return change != null ? (List) change._access$dispatch("getItems.()Ljava/util/List;", this) : this.items;
    }

    /**
     * Stores the given reference as is, including null; as with setTotalCount, the field stays
     * untouched while the hook is set.
     */
    public void setItems(List<UnitBrief> items) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setItems.(Ljava/util/List;)V", this, items);
        } else {
            this.items = items;
        }
    }
}
