package com.syvero.publishhouse.view.swipemenulistview;

import android.widget.BaseAdapter;

/** A list adapter whose rows may open a swipe menu; each row can say whether it may be swiped (all may, unless overridden). */
public abstract class SwipeListBaseAdapter extends BaseAdapter {

    public boolean isSwipeEnabled(int position) {
        return true;
    }
}
