package unnamed;

/**
 * The screen behind a {@link FilterController}'s bar: it may take a button's click itself ({@link #doFilterClick}),
 * opens the panel of a button (show...), and hears a panel close.
 */
public interface FilterCallback extends FilterResultCallback {
    boolean doFilterClick(int type);

    void showSortFilter();

    void showDateFilter();

    void showCityFilter();

    void showGeoFilter();

    void showMoreFilter();

    boolean isFilterDataBack();

    void onFilterClose();

    void closeFilter();
}
