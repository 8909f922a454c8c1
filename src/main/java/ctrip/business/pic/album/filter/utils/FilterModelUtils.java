package ctrip.business.pic.album.filter.utils;

/** Names of the filter engine's filters and categories as the picker shows them. */
public class FilterModelUtils {

    /** The name shown on a filter category tab: the category's own name ("" for none). */
    public static String getFilterCategoryName(String category) {
        return category == null ? "" : category;
    }
}
