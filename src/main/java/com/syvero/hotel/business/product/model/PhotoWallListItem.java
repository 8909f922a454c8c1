/*
 * Holds one photo-wall listing as plain public fields: category options, a tree of condition
 * groups, and two lists of unit summaries. Callers fill and read the fields directly. toString and
 * CategoryItem.equals first read the static $flashChange hook. When the hook is set, they return
 * whatever its dispatch gives and skip their own body.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class PhotoWallListItem {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3318781708093716697L;
    public List<CategoryItem> categories;
    public int categoryId;
    public String code;
    public List<ConditionItem> conditions;
    public List<Unit> hotUnits;
    public List<Unit> units;
    public List<String> subCategories;

    @Override
    public String toString() {
        // The volatile hook is read once into a local, so the null check and the dispatch use the
        // same value even if the field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Null fields are concatenated as the text null, so an unfilled item still prints without
        // throwing.
        return "PhotoWallListItem ["
                + "categories="
                + categories
                + ", categoryId="
                + categoryId
                + ", code="
                + code
                + ", conditions="
                + conditions
                + ", hotUnits="
                + hotUnits
                + ", units="
                + units
                + ", subCategories="
                + subCategories
                + "]";
    }

    public static class CategoryItem {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -734782320376549715L;
        public String label;
        public String param;
        public String pinyin;
        public String value;
        /**
         * This flag is not part of equals, so two items that differ only in selection compare
         * equal.
         */
        public boolean isSelected;

        @Override
        public boolean equals(Object obj) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Boolean) change._access$dispatch("equals.(Ljava/lang/Object;)Z", this, obj)).booleanValue();
            }
            if (this == obj) {
                return true;
            }
            if (obj instanceof CategoryItem) {
                CategoryItem temp = (CategoryItem) obj;
                // Equality uses only label and value, and ignores param, pinyin and isSelected. A
                // null label or value on this object throws NullPointerException, while a null on
                // the other object just yields false.
                return this.label.equals(temp.label) && this.value.equals(temp.value);
            }
            return false;
        }
    }

    public static class ConditionItem {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 4251351813980961245L;
        public List<CategoryItem> conditions;
        /**
         * Nested groups of the same type, so conditions can form a tree of any depth.
         */
        public List<ConditionItem> childGroups;
        public String label;
        public int id;
        public int value;
    }

    public static class Unit {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 2278629492434989295L;
        public String cityName;
        public String cityPinyin;
        public String defaultPicture;
        public String description;
        public String highlight;
        public String housetype;
        public List<String> pictures;
        public String unitName;
        public float price;
        public int cityId;
        public long unitId;
    }
}
