/*
 * Names a tracked event. The constants are fixed action names, and Tracker.start creates ad hoc
 * instances and fills their package-private times to measure a session.
 */
package unnamed;

/** A user action of the offline-order screens, or a timed session started by {@link Tracker#start}. */
public class TrackEvent {
    public static final TrackEvent Account = new TrackEvent("Account");
    public static final TrackEvent CallGuest = new TrackEvent("CallGuest");
    public static final TrackEvent Detail = new TrackEvent("Detail");
    public static final TrackEvent GoBack = new TrackEvent("GoBack");
    public static final TrackEvent SMSGuest = new TrackEvent("SMSGuest");
    public static final TrackEvent Save = new TrackEvent("Save");
    public static final TrackEvent SendPassword = new TrackEvent("SendPassword");
    public static final TrackEvent Submit = new TrackEvent("Submit");
    public static final TrackEvent ViewPassword = new TrackEvent("ViewPassword");

    public final String name;
    /**
     * Elapsed-realtime milliseconds. endTime stays 0 until the session ends, and Tracker reads 0
     * as not ended.
     */
    long startTime;
    long endTime;

    public TrackEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
