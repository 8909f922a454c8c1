package unnamed;

/** A filter panel's host that wants to know the panel was touched (to keep it open). */
public interface FilterTouchInterface {
    void onFilterTouched();
}
