package tracking;

/**
 * Tracks the event the user is in: track names it, and a track with null ends it (as when the home
 * screen closes).
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private String currentEventId;
    private String currentPageName;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId) {
        currentEventId = eventId;
    }

    /** Names the page the user is in (its id and name); the page id becomes the current event. */
    public void trackPage(String pageId, String pageName) {
        currentEventId = pageId;
        currentPageName = pageName;
    }

    /** An event of a page (its id and name); the event id becomes the current event. */
    public void trackEvent(String pageId, String pageName, String eventId) {
        currentPageName = pageName;
        currentEventId = eventId;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public String getCurrentEventId() {
        return currentEventId;
    }
}
