package com.syvero.hotel.business.pay.model;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * One payment option. Options are ordered by group and by whether they are sticky.
 */
public class CashierItem implements Serializable, Comparable<CashierItem> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7357637940347679956L;
    public int group;
    public String icon;
    public String introduction;
    public String name;
    public int payType;
    public String promotionInfo;
    public boolean sticky;

    @Override
    public int compareTo(@NonNull CashierItem another) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("compareTo.(Lcom/syvero/hotel/business/pay/model/CashierItem;)I", this, another)).intValue();
        }
        // Returns -1 when this item's group number is lower than the other's, so lower groups
        // come first. Within the same group, it returns -1 when only this item is sticky and 1
        // when only the other is. Equal items give 0, e.g. group 1 vs group 2 gives -1, and
        // group 2 vs group 1 gives 1.
        if (this.group == another.group) {
            if (this.sticky == another.sticky) {
                return 0;
            }
            return this.sticky ? -1 : 1;
        } else if (this.group < another.group) {
            return -1;
        } else {
            return 1;
        }
    }
}
