/*
 * Each method maps one search-input action to an event name prefixed "search_input_" and passes
 * it, with its label, positions and flags, to ClickTracker along with the context given at
 * construction. The suggestion and history objects are accepted but never logged.
 */
package unnamed;

import android.content.Context;

import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.model.SearchHistoryEntity;

/**
 * Statistics of the search input screens (city, keyword): each call logs one action of the page,
 * with the label and position of what was picked.
 */
public class ActStats {

    private final Context context;

    public ActStats(Context context) {
        this.context = context;
    }

    /**
     * For example, "history" is sent as "search_input_history", with the values passed through in
     * the order given.
     */
    private void track(String event, Object... values) {
        ClickTracker.track(context, "search_input_" + event, values);
    }

    public void onSearchInputClick() {
        track("input");
    }

    public void onCancelClick() {
        track("cancel");
    }

    /**
     * onCancel and onCancelClick both log "cancel", so the two cannot be told apart in the data.
     */
    public void onCancel() {
        track("cancel");
    }

    public void onEnter() {
        track("enter");
    }

    public void onClear() {
        track("clear");
    }

    public void onIndexTabClicked() {
        track("tab_index");
    }

    public void onDomesticTabClicked() {
        track("tab_domestic");
    }

    public void onOverseasTabClicked() {
        track("tab_overseas");
    }

    /**
     * Only the label and position are logged; item is not used.
     */
    public void logHistoryClick(String label, SearchHistoryEntity item, int position) {
        track("history", label, position);
    }

    public void logGuessClick(String label, KeywordSearchSuggest suggest, int position) {
        track("guess", label, position);
    }

    /**
     * The trailing false here, against true in logWwCityClick, is the only difference between the
     * two events.
     */
    public void logCityClick(String cityName, int position) {
        track("city", cityName, position, false);
    }

    public void logWwCityClick(String cityName, int position) {
        track("city", cityName, position, true);
    }

    public void logCityClickDefault(String cityName) {
        track("city_default", cityName, false);
    }

    public void logWwCityClickDefault(String cityName) {
        track("city_default", cityName, true);
    }

    public void onSuggestClick(String keyword, String name, KeywordSearchSuggest suggest, int position) {
        track("suggest", keyword, name, position);
    }

    /**
     * Logs "search_input_suggest_child" with the label, then groupPosition, then childPosition.
     */
    public void onChildSuggestClick(String label, int groupPosition, int childPosition) {
        track("suggest_child", label, groupPosition, childPosition);
    }
}
