/*
 * One row of a mixed list: itemType holds one of the ITEM_TYPE constants 0 to 5, and the other
 * fields carry whatever data a row of that kind uses. Only itemType and mythemeUnit have
 * accessors, and both defer to $flashChange when it is set.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class MyDefinedThemeUnit
        implements Serializable {
    public String navigationTittle;
    public ThemeDetailElement themeDetailElement;
    public ThemeUnit mythemeUnit;
    /**
     * Two more units held beside mythemeUnit; they have no accessors and are read as fields.
     */
    public ThemeUnit mythemeUnitOne;
    public ThemeUnit mythemeUnitTwo;
    public ThemeDetailElement.Navigation navigation;
    /**
     * Not checked against the constants; setItemType stores any int, and an unset value reads 0,
     * the title type.
     */
    public int itemType;
    public List<ThemeDetailElement.ThemeNavigation> themeNavigations;
    public int displayType;
    public static final long serialVersionUID = 8320710541030455365L;
    public static final int ITEM_TYPE_DATA_TITTLE = 0;
    public static final int ITEM_TYPE_DATA_SCNIC = 1;
    public static final int ITEM_TYPE_NAVIGATION = 2;
    public static final int ITEM_TYPE_UNIT_BIG = 3;
    public static final int ITEM_TYPE_UNIT_MIDDLE = 4;
    public static final int ITEM_TYPE_THEME_NAVIGATION = 5;
    public static transient volatile FlashChange $flashChange;

    public int getItemType() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemType.()I", this)).intValue();
        }
        return this.itemType;
    }

    public void setItemType(int itemType) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setItemType.(I)V", this, Integer.valueOf(itemType));
            return;
        }
        this.itemType = itemType;
    }

    public ThemeUnit getMythemeUnit() {
        if ($flashChange != null) {
            return (ThemeUnit) $flashChange._access$dispatch("getMythemeUnit.()Lcom/syvero/hotel/business/product/model/ThemeUnit;", this);
        }
        return this.mythemeUnit;
    }

    public void setMythemeUnit(ThemeUnit mythemeUnit) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setMythemeUnit.(Lcom/syvero/hotel/business/product/model/ThemeUnit;)V", this, mythemeUnit);
            return;
        }
        this.mythemeUnit = mythemeUnit;
    }
}
