package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * User-action statistics of the offline-order (PMS) screens and of timed edit sessions. Each action is one
 * {@link ClickTracker} entry keyed "Group.Name" (for example "TrackAction.CheckIn") with the values handed in
 * (order id, order status, unit instance id ...).
 */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** Logs {@code event} (a constant of TrackAction, TrackEvent, OrderAction, ...) on the screen of {@code context}. */
    public static void track(Context context, Object event, Object... values) {
        ClickTracker.track(context, keyOf(event), values);
    }

    /** As {@link #track}: an action on an order, with its id and status. */
    public static void trackEvent(Context context, Object event, Object... values) {
        track(context, event, values);
    }

    /** As {@link #track}: an action on an order, with its id and status. */
    public static void trackOrderAction(Context context, Object event, Object... values) {
        track(context, event, values);
    }

    /** Starts timing an edit session (page, action, label); {@link #end} stops it and {@link #commit} logs it. */
    public static TrackEvent start(Tracker tracker, String page, String action, String label) {
        TrackEvent event = new TrackEvent(page + "." + action + "." + label);
        event.startTime = SystemClock.elapsedRealtime();
        return event;
    }

    public static void end(TrackEvent event) {
        if (event != null && event.endTime == 0) {
            event.endTime = SystemClock.elapsedRealtime();
        }
    }

    /** Logs a timed session with its length in milliseconds (to now while not ended). */
    public static void commit(TrackEvent event) {
        if (event == null) {
            return;
        }
        long end = event.endTime == 0 ? SystemClock.elapsedRealtime() : event.endTime;
        ClickTracker.track(null, event.name, end - event.startTime);
    }

    private static String keyOf(Object event) {
        if (event == null) {
            return "";
        }
        Class<?> type = event instanceof Enum ? ((Enum<?>) event).getDeclaringClass() : event.getClass();
        return type.getSimpleName() + "." + event;
    }
}
