package unnamed;

import android.view.View;

import com.syvero.hotel.business.product.widget.Flow.SearchFlowLayout;

import java.util.List;

/** The tags of a {@link SearchFlowLayout}: one view made per item of the list, in its order. */
public abstract class TagFlowAdapter<T> {
    private final List<T> items;

    public TagFlowAdapter(List<T> items) {
        this.items = items;
    }

    /** How many tags; a null list has none. */
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The view of the tag at {@code position}, made for {@code parent}. */
    public abstract View createView(SearchFlowLayout parent, int position, T t);
}
