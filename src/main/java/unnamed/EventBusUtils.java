package unnamed;

import android.os.Bundle;

/** The app's event bus ({@link EventDispatcher}) under the name the login and favourites screens use. */
public class EventBusUtils extends EventDispatcher {
    public static void sendEvent(int type) {
        post(type);
    }

    public static void sendEventWithBundle(int type, Bundle data) {
        post(type, data);
    }
}
