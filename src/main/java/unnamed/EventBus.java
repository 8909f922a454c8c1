package unnamed;

import android.os.Bundle;

/**
 * The bus of {@link EventBusHelper} under the name the order, comment and payment screens use:
 * a coded event posted here (or through EventBusHelper) reaches subscribers of
 * {@code onEvent(EventBus.BusEvent)}, {@code EventBus.Event} and {@code EventBus.EventMessage} alike.
 */
public class EventBus extends EventBusHelper {

    public static class Event extends BusEvent {
        public Event(int type) {
            super(type);
        }

        public Event(int type, Bundle data) {
            super(type, data);
        }
    }

    /** What a coded post sends: an {@link Event}, so each subscriber type gets it. */
    public static class EventMessage extends Event {
        public EventMessage(int type, Bundle data) {
            super(type, data);
        }
    }
}
