/*
 * Static wrappers around greenrobot's process-wide default EventBus, plus the event types posted
 * on it. BusEvent holds an int code and a Bundle that is never null, and its many getters are
 * aliases for those two fields. The int-taking post, send and message helpers end in post(int,
 * Bundle), except postByCode, which posts a ModeEvent. A plain post reaches only subscribers
 * registered at that moment, so register before the post and unregister when the screen goes away.
 */
package unnamed;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * Screen-to-screen events over the default event bus. An event is a code with a bundle of data;
 * subscribers declare {@code onEvent(EventBusHelper.BusEvent)} (or {@code onEventMainThread}) and
 * switch on the code.
 */
public class EventBusHelper {

    /**
     * greenrobot matches subscribers by an event's classes and interfaces, so onEvent methods
     * declared for any of the three EventDispatcher interfaces receive this same instance.
     */
    public static class BusEvent implements EventDispatcher.LoginEvent, EventDispatcher.CollectEvent,
            EventDispatcher.EventMessage {
        private int type;
        private Bundle data;

        /** An event filled in afterwards through setType and setData. */
        public BusEvent() {
            this(0);
        }

        public BusEvent(int type) {
            this(type, new Bundle());
        }

        public BusEvent(int type, Bundle data) {
            this.type = type;
            // A null bundle is replaced by an empty one, so getData, getBundle and getExtras never
            // return null and subscribers can read keys directly; setData keeps the same rule.
            this.data = data != null ? data : new Bundle();
        }

        public int getType() {
            return type;
        }

        /**
         * getCode through getTag are aliases: each returns the same type field as getType.
         */
        public int getCode() {
            return type;
        }

        public int getEventId() {
            return type;
        }

        public int getEventType() {
            return type;
        }

        public int getEventCode() {
            return type;
        }

        public int getAction() {
            return type;
        }

        public int getId() {
            return type;
        }

        public int getKey() {
            return type;
        }

        public int getWhat() {
            return type;
        }

        public int getTag() {
            return type;
        }

        public Bundle getData() {
            return data;
        }

        public Bundle getBundle() {
            return data;
        }

        public Bundle getExtras() {
            return data;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setData(Bundle data) {
            this.data = data != null ? data : new Bundle();
        }
    }

    /** Login state changed (type 11; the bundle may name a "unitid"). */
    public static class AccountChangeEvent extends BusEvent {
        public AccountChangeEvent(int type, Bundle data) {
            super(type, data);
        }
    }

    /** Menu headers turn their notice dot on (type 10). */
    public static class ModeEvent extends BusEvent {
        public ModeEvent(int type) {
            super(type);
        }
    }

    /** Menu headers read their notice dot again (type 8). */
    public static class VisibilityEvent extends BusEvent {
        public VisibilityEvent(int type) {
            super(type);
        }
    }

    /**
     * Each call returns the same default instance, so every helper here and
     * EventDispatcher.getDefault share one set of subscribers.
     */
    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return getBus();
    }

    public static void register(Object subscriber) {
        getBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getBus().unregister(subscriber);
    }

    public static void post(Object event) {
        getBus().post(event);
    }

    /**
     * Unlike post, the bus keeps this event as the latest of its class, so subscribers that
     * register for sticky events later still receive it.
     */
    public static void postSticky(Object event) {
        getBus().postSticky(event);
    }

    public static void post(int type) {
        post(type, null);
    }

    public static void post(int type, Bundle data) {
        // Every int-based helper except postByCode ends here, posting a new
        // unnamed.EventBus.EventMessage built from the code and the possibly null bundle.
        post(new unnamed.EventBus.EventMessage(type, data));
    }

    public static void postEvent(int type) {
        post(type);
    }

    public static void postEvent(int type, Bundle data) {
        post(type, data);
    }

    public static void postWithExtras(int type, Bundle data) {
        post(type, data);
    }

    public static void sendCommand(int type) {
        post(type);
    }

    public static void sendCommandWithData(int type, Bundle data) {
        post(type, data);
    }

    public static void sendEvent(int type, Bundle data) {
        post(type, data);
    }

    public static void postMessage(int type) {
        post(type);
    }

    public static void postMessageWithBundle(int type, Bundle data) {
        post(type, data);
    }

    /** A push's notice dot (type 10), which the menu headers take as a {@link ModeEvent}. */
    public static void postByCode(int type) {
        // Posts a ModeEvent directly instead of going through post(int, Bundle), so its bundle is
        // always empty and subscribers declared for ModeEvent receive it.
        post(new ModeEvent(type));
    }

    public static void postByCodeWithBundle(int type, Bundle data) {
        post(type, data);
    }
}
