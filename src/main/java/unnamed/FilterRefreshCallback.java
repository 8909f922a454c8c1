package unnamed;

/** Told after a filter option was tapped and the selection changed. */
public interface FilterRefreshCallback {

    void onFilterChanged();
}
