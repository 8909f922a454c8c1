package unnamed;

/** Told by a unit list adapter that its last row came into view while more pages remain. */
public interface UnitListCallback {
    void onLoadMore(int position);
}
