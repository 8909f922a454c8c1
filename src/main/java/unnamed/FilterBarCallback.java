package unnamed;

/** The filter bar of the search result screen: refreshed when the search conditions or the list pattern change. */
public interface FilterBarCallback {

    void refreshFilters();

    void updateMapModeIcon();
}
