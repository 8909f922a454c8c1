package unnamed;

/** Told what an overseas search filter panel picked: a price range (its tag, null when cleared) or a sort order. */
public interface OnFilterSelectedInterface {
    void onPriceSelected(boolean isClear, String priceRange);

    /** selected is false when the panel was only touched and the order is the one it had. */
    void onSortSelected(SortingType sortType, boolean selected);
}
