package unnamed;

/** The app's event bus ({@link EventDispatcher}) under the name the EventHub callers use. */
public class EventHub extends EventDispatcher {
}
