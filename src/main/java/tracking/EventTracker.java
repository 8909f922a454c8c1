package tracking;

/**
 * Tracks the event the user is in: track names it, and a track with null ends it (as when the home
 * screen closes).
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private String currentEventId;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId) {
        currentEventId = eventId;
    }

    public String getCurrentEventId() {
        return currentEventId;
    }
}
