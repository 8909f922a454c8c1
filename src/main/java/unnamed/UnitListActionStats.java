package unnamed;

import android.content.Context;

/**
 * Statistics of the house result lists and their filter panels: each call logs one action of the
 * list page (the unit tapped, the filter bar buttons, the options picked in the filter panel).
 * "abroad" tells a search abroad from a domestic one. The filter panels log through the same object.
 */
public class UnitListActionStats {

    private final Context context;

    public UnitListActionStats(Context context) {
        this.context = context;
    }

    private void track(String event, Object... values) {
        ClickTracker.track(context, "unit_list_" + event, values);
    }

    public void trackUnitClick(String unitName, int position, long unitId, boolean abroad) {
        track("unit", unitName, position, unitId, abroad);
    }

    public void trackPriceFilterClick(boolean abroad) {
        track("price_filter", abroad);
    }

    public void trackSortClick(boolean abroad) {
        track("sort", abroad);
    }

    public void trackFilterClick(boolean abroad) {
        track("filter", abroad);
    }

    public void trackMapClick(boolean abroad) {
        track("map", abroad);
    }

    public void trackHotFilter(String name, int position) {
        track("hot_filter", name, position);
    }

    public void trackBack() {
        track("back");
    }

    public void trackKouBei() {
        track("koubei");
    }

    public void trackMap() {
        track("map");
    }

    public void trackSearchClick() {
        track("search");
    }

    public void logGuestCount(int groupIndex) {
        track("guest_count", groupIndex);
    }

    public void logFilterClick(String groupLabel, String itemLabel, int groupIndex, int itemIndex) {
        track("filter_item", groupLabel, itemLabel, groupIndex, itemIndex);
    }

    public void logPriceChange(int groupIndex) {
        track("price", groupIndex);
    }

    public void logDistanceChange(int groupIndex) {
        track("distance", groupIndex);
    }

    // ---- the filter bar and its panels, with the keyword searched ----

    public void logLocationClick(String keyword) {
        track("location_bar", keyword);
    }

    public void logSortClick(String keyword) {
        track("sort_bar", keyword);
    }

    public void logFilterClick(String keyword) {
        track("filter_bar", keyword);
    }

    public void logDateClick(String keyword) {
        track("date_bar", keyword);
    }

    public void logSortClick(String label, int index, String keyword) {
        track("sort_item", label, index, keyword);
    }

    /** An item of the location panel picked, with its click code and the keyword searched. */
    public void logClick(String label, String clickCode, String keyword) {
        track("geo_item", label, clickCode, keyword);
    }
}
