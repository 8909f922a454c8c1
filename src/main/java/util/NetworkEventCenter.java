package util;

import unnamed.EventBusHelper;

/** Events about the network and unread notices, carried as codes on the default event bus. */
public class NetworkEventCenter {

    public static void register(Object subscriber) {
        EventBusHelper.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusHelper.unregister(subscriber);
    }

    public static void postSticky(Object event) {
        EventBusHelper.postSticky(event);
    }

    /** Network change or unread-notice check (codes 3, 14, 19). */
    public static class NetworkChangeEvent extends EventBusHelper.BusEvent {
        public NetworkChangeEvent(int code) {
            super(code);
        }
    }

    /** Shows the unread-notice badge (code 10). */
    public static class CodeTenEvent extends EventBusHelper.BusEvent {
        public CodeTenEvent(int code) {
            super(code);
        }
    }

    /** Rechecks unread notices (code 8). */
    public static class CodeEightEvent extends EventBusHelper.BusEvent {
        public CodeEightEvent(int code) {
            super(code);
        }
    }
}
