package unnamed;

/** The app's event bus ({@link EventDispatcher}) under the name the AppEventBus callers use. */
public class AppEventBus extends EventDispatcher {
}
