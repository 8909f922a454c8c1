package unnamed;

/** Told which suggestion of the keyword search results was tapped: a group, a child of it, or a child of a child group. */
public interface SearchResultClickListener {

    void onItemClick(int groupPosition);

    void onItemClick(int groupPosition, int childPosition);

    void onItemClick(int groupPosition, int childPosition, int grandChildPosition);
}
