package unnamed;

import com.syvero.hotel.adapter.LoadMoreAdapter2;

/** The load-more hooks of the paged list screens. */
public class LoadMoreHelper {

    /** Asked for the next page when a {@link LoadMoreAdapter2} list reaches its footer. */
    public interface OnLoadMoreListener extends LoadMoreAdapter2.LoadMoreListener {
    }
}
