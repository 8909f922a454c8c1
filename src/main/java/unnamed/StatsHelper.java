package unnamed;

/** Click statistics of single buttons: the ranking banner of the result list, and positioned clicks of a page. */
public final class StatsHelper {

    private StatsHelper() {
    }

    /** The ranking banner above the house result list was tapped. */
    public static void onRankingClick(Object page) {
        ClickTracker.track(page, "unit_list_ranking");
    }

    /** A click at a position of the page, with its label. */
    public static void trackClick(Object page, String position, String label) {
        ClickTracker.track(page, "click", position, label);
    }
}
