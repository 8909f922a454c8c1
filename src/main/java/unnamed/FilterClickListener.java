package unnamed;

/** Told which row was clicked in which column (1 group, 2 item, 3 selection) of the search result filter lists. */
public interface FilterClickListener {
    void onItemClick(int column, int position);
}
