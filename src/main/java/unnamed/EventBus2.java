package unnamed;

/** The app's event bus ({@link EventDispatcher}) under the name the EventBus2 callers use. */
public class EventBus2 extends EventDispatcher {
}
