package unnamed;

/** The callbacks a paged list adapter makes to its screen. */
public class AdapterCallbacks {

    /** The list reached its end at this position: load the next page. */
    public interface LoadMoreListener {
        void onLoadMore(int position);
    }

    /** Load a page: the first one (a refresh) or the next. */
    public interface LoadListener {
        void onLoad(boolean refresh);
    }

    /** Request a page: the first one or the next. */
    public interface PageCallback {
        void onPageRequest(boolean isFirstPage);
    }

    /** A row was tapped: its holder, its item and its position. */
    public interface ItemClickListener {
        void onItemClick(ItemViewHolder holder, Object item, int position);
    }
}
