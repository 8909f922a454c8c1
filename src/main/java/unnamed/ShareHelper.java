package unnamed;

/**
 * Statistics of the ranking screens: which ranking the guest opened from the city's list, the
 * share button and the channel chosen on a ranking, and leaving the screen.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** A ranking tapped on the city's list (its place in the list, the city, its title and text). */
    public static void share(Object page, int position, int cityId, String title, String description) {
        ClickTracker.track(page, "ranking_list_item", position, cityId, title, description);
    }

    /** Back on the city's ranking list. */
    public static void hideShareDialog(Object page) {
        ClickTracker.track(page, "ranking_list_back");
    }

    public static void reportShareClick(Object page) {
        ClickTracker.track(page, "ranking_share");
    }

    public static void reportShareMessage(Object page, int channel) {
        ClickTracker.track(page, "ranking_share_channel", channel);
    }

    public static void reportShareWeixinFriends(Object page, int channel) {
        ClickTracker.track(page, "ranking_share_channel", channel);
    }

    public static void reportShareWeixin(Object page, int channel) {
        ClickTracker.track(page, "ranking_share_channel", channel);
    }

    public static void reportShareSinaWeibo(Object page, int channel) {
        ClickTracker.track(page, "ranking_share_channel", channel);
    }

    public static void reportBackClick(Object page) {
        ClickTracker.track(page, "ranking_back");
    }
}
