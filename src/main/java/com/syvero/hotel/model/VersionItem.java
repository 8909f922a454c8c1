/*
 * Holds a version entry: an int id, a version string, a con string, and a list of config models.
 * The nested enum maps version types to int codes and back. valueOf(int) scans the constants and
 * falls back to None, and getValue supplies the code it compares against. Both methods defer to
 * the enum's own $flashChange when one is installed.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class VersionItem {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -7544358028953790794L;
    public String con;
    /**
     * The wildcard lets any list whose element type extends BaseGetConfigModel be assigned, but
     * nothing can be added through this reference except null.
     */
    public List<? extends BaseGetConfigModel> getConfigModel;
    public int id;
    public String ver;

    /**
     * The codes are 0 to 3 and then 9, so 4 to 8 match no constant.
     */
    public enum EnumVersionType {
        None(0),
        City(1),
        CityWW(2),
        Main(3),
        ThemeNew(9);

        public static transient volatile FlashChange $flashChange;
        /**
         * Set once by the constructor, and no method here changes it afterwards.
         */
        private int value;

        private EnumVersionType(int value) {
            this.value = value;
        }

        public int getValue() {
            FlashChange change = $flashChange;
            if (change == null) {
                return this.value;
            }
            // The dispatch returns an Object, which is cast to Number and unboxed to int.
            return ((Number) change._access$dispatch("getValue.()I", this)).intValue();
        }

        /**
         * Overloads the built-in valueOf(String) with a lookup by code. It runs a linear scan in
         * declaration order, so valueOf(9) returns ThemeNew. Any unknown code, such as 5 or -1,
         * returns None and not null.
         */
        public static EnumVersionType valueOf(int i) {
            FlashChange change = $flashChange;
            if (change == null) {
                for (EnumVersionType enumVersionType : values()) {
                    // Goes through getValue, so an installed change object also affects which code
                    // each constant reports during the scan.
                    if (enumVersionType.getValue() == i) {
                        return enumVersionType;
                    }
                }
                return None;
            }
            // Being static, this call has no instance to pass, so only the boxed code goes along.
            return (EnumVersionType) change._access$dispatch("valueOf.(I)Lcom/syvero/hotel/model/VersionItem$EnumVersionType;",
                    new Integer(i));
        }
    }

    /**
     * Sets only id and ver; con and getConfigModel stay null until assigned.
     */
    public VersionItem(int id, String ver) {
        this.id = id;
        this.ver = ver;
    }
}
