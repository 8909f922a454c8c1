package unnamed;

import android.os.Bundle;

/**
 * The screen-to-screen events of {@link EventBusHelper} as the order, comment and favourites
 * screens name them: the same bus and the same events (every {@link EventBusHelper.BusEvent} is an
 * {@link Event}, a {@link LoginEvent} and a {@link CollectEvent}), so a subscriber declared for any
 * of these (or for {@link EventMessage}) hears what the other screens post and switches on the code.
 */
public class EventDispatcher extends EventBusHelper {

    /** An event: a code with a bundle of data. */
    public interface Event {
        int getType();

        int getCode();

        Bundle getBundle();

        Bundle getData();

        Bundle getExtras();
    }

    /** The events a login-state subscriber hears (code 11: logged in). */
    public interface LoginEvent extends Event {
    }

    /** The events a favourites subscriber hears (51: house PK/vote guide, 27: logged out). */
    public interface CollectEvent extends Event {
    }

    /** Any event of the bus, as the favourites, order list and login screens name it. */
    public interface EventMessage extends Event {
    }

    public static de.greenrobot.event.EventBus getDefault() {
        return getBus();
    }

    public static void dispatch(int type) {
        post(type);
    }

    public static void dispatch(int type, Bundle data) {
        post(type, data);
    }
}
