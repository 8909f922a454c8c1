package unnamed;

import android.content.Context;

/**
 * Statistics of the keyword screen's index page (history and "guess you like" before anything is
 * typed); "abroad" tells the overseas search from the domestic one.
 */
public class DefaultActStats {

    private final Context context;

    public DefaultActStats(Context context) {
        this.context = context;
    }

    private void track(String event, Object... values) {
        ClickTracker.track(context, "search_index_" + event, values);
    }

    public void onHistoryClick(String label, String extra, int position, boolean abroad) {
        track("history", label, extra, position, abroad);
    }

    public void onGuessULikeClick(String label, String extra, int position, boolean abroad) {
        track("guess", label, extra, position, abroad);
    }

    public void onCancel(boolean abroad) {
        track("cancel", abroad);
    }

    public void onEnter(boolean abroad) {
        track("enter", abroad);
    }

    public void onClear(boolean abroad) {
        track("clear", abroad);
    }
}
