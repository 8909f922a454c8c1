package unnamed;

import com.syvero.hotel.common.widget.swipemenulistView.SwipeMenuListView;

/** Fills the menu a row of a SwipeMenuListView shows when it is swiped to the left. */
public interface SwipeMenuCreator {
    void create(SwipeMenuListView.SwipeMenu menu);
}
