package com.syvero.house.publish.post.m.en;

/**
 * The photo categories of a listing (enumPictureCategory, as the server numbers them; 9 is the
 * catch-all category). The statistics module of a category is its number; none (empty) when unset.
 */
public class EnumHousePhotoCategory {

    public static String getModuleName(int enumPictureCategory) {
        return enumPictureCategory > 0 ? String.valueOf(enumPictureCategory) : "";
    }
}
