package searchview;

import android.content.Context;

/**
 * The screen hosting a search: gives the search its context and is told which result index is
 * selected. search.SearchDispatcher reads the same type.
 */
public interface ContextHost {

    Context getContext();

    void onIndex(int index);
}
