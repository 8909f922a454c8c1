package unnamed;

import androidx.fragment.app.Fragment;

/** Click statistics of the overseas channel page: what was tapped, the page it opens and its one-based position. */
public class OverseasChannelTracker {
    private static final String EVENT_ID = "overseaschannelclick";

    public static void trackClick(Fragment page, String name, String url, int position) {
        ActionTracker.trackEvent(page.getContext(), EVENT_ID, name + "|" + position + "|" + url);
    }

    public static void trackClick(Fragment page, String name, String url, int position, int location) {
        ActionTracker.trackEvent(page.getContext(), EVENT_ID, name + "|" + position + "-" + location + "|" + url);
    }

    public static void trackTravelStory(Fragment page, String name, String url, int groupPosition, int position) {
        ActionTracker.trackEvent(page.getContext(), EVENT_ID, name + "|" + groupPosition + "-" + position + "|" + url);
    }
}
