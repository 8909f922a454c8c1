package unnamed;

/** A filter panel told that the search data it shows has changed. */
public interface OnDataChangedListener {
    void OnDataChanged();
}
