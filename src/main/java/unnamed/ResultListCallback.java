package unnamed;

import com.syvero.hotel.model.SearchUnitConditionWW;

/** The screen of an overseas result list: asked for the next page by the list and told of a new condition by the filter bar. */
public interface ResultListCallback {

    void onCallbackFromThread(String sysNo, int mark);

    void onCancelFromThread(String sysNo, int mark);

    void onLoadMore(int page);

    void onFilterChanged(SearchUnitConditionWW condition);
}
