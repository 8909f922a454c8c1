package unnamed;

/** Taps on a tab strip's tabs: a newly selected tab, or the tab that was already selected. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
