/*
 * Bed entry for a room: ids for bed type and size, a count, descriptions, and a bedroom id and
 * name, plus display strings and limits that Java serialization skips. toString builds a label
 * from the display strings unless str is set. equals compares the ids, count, limits and display
 * strings, and clone makes a shallow field copy. Each override first forwards to $flashChange when
 * set; super$clone and super$equals expose Object's own versions.
 */
package com.syvero.publishhouse.model.response;

import unnamed.StringUtils;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

import java.io.Serializable;

public class HouseBedInfoViewModel implements Serializable, Cloneable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3991323185550316204L;

    public int unitAmenityGoodsID;//床类型
    public int unitAmenityGoodsSpecID;//床大小尺寸
    public int number;//床数量
    public String unitAmenityGoodsDesc;
    public int bedroomNumber;//卧室id
    public String bedroomName;//卧室名称
    public String unitAmenityGoodsSpecDesc;

    /**
     * Transient, so a serialized and restored copy has null strings and 0 limits here, and its
     * toString and equals see those defaults.
     */
    public transient String unitAmenityGoodsIDStr;
    public transient String unitAmenityGoodsSpecStr;
    public transient int limitNumber;
    public transient int suitableNumber;
    public transient String str;

    public HouseBedInfoViewModel() {
    }

    /**
     * Sets only the two ids and the count; descriptions, bedroom and display fields stay null or
     * 0.
     */
    public HouseBedInfoViewModel(int unitAmenityGoodsID, int unitAmenityGoodsSpecID,
                                 int number) {
        super();
        this.unitAmenityGoodsID = unitAmenityGoodsID;
        this.unitAmenityGoodsSpecID = unitAmenityGoodsSpecID;
        this.number = number;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Example: with str empty, unitAmenityGoodsIDStr "A", unitAmenityGoodsSpecStr "B" and
        // number 2, the result is "A  B  2张", with two spaces between parts. If str is set, or
        // either Str field is empty, str itself is returned, possibly null.
        if (StringUtils2.isEmpty(str) && StringUtils2.isNotEmpty(unitAmenityGoodsIDStr)
                && StringUtils2.isNotEmpty(unitAmenityGoodsSpecStr)) {
            return unitAmenityGoodsIDStr + "  " + unitAmenityGoodsSpecStr + "  "
                    + String.valueOf(number) + "张";
        } else {
            return str;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("clone.()Ljava/lang/Object;", this);
        }
        // Object.clone succeeds because the class is Cloneable. The shallow copy is complete since
        // every field is a primitive or an immutable String.
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("equals.(Ljava/lang/Object;)Z", this, obj)).booleanValue();
        }
        if (obj instanceof HouseBedInfoViewModel) {
            HouseBedInfoViewModel info = (HouseBedInfoViewModel) obj;
            // The description, bedroom and str fields are left out, so beds in different bedrooms
            // with the same ids, count, limits and display strings compare equal.
            if (unitAmenityGoodsID != info.unitAmenityGoodsID
                    || unitAmenityGoodsSpecID != info.unitAmenityGoodsSpecID
                    || number != info.number
                    || limitNumber != info.limitNumber
                    || suitableNumber != info.suitableNumber
                    || !StringUtils.isEqual(unitAmenityGoodsSpecStr, info.unitAmenityGoodsSpecStr)
                    || !StringUtils.isEqual(unitAmenityGoodsIDStr, info.unitAmenityGoodsIDStr)) {
                return false;
            } else {
                return true;
            }
        } else {
            // Any other type, null included, falls back to Object identity, which yields false.
            return super.equals(obj);
        }
    }

    // Lets a hot-fix patch reach the superclass implementations
    public Object super$clone() {
        // Object.clone does not fail on a Cloneable class, but any Throwable caught is passed on
        // unchanged through rethrow$, without wrapping.
        try {
            return super.clone();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public boolean super$equals(Object obj) {
        return super.equals(obj);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
