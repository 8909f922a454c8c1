package unnamed;

/** Taps in the keyword suggestion list of KeywordSearchAdapter2, by row and by the tags inside a row. */
public interface KeywordSuggestClickListener {

    /** A suggestion row tapped, at its list position. */
    void onSuggestClick(int position);

    /** A child tag of the row at position tapped, by its index in the row. */
    void onChildSuggestClick(int position, int index);

    /** A cell of a group grid tapped: the group row, the child and the cell position. */
    void onGroupSuggestClick(int groupIndex, int childIndex, int position);
}
