package unnamed;

/** Listeners of a feed list's items. */
public class FeedItemListener {

    /** An item of the feed was tapped, at its zero-based position among the items. */
    public interface OnItemClickListener<T> {
        void onItemClick(FeedItemHolder holder, T item, int position);
    }
}
