/*
 * Keeps a two-level map from event name to owner key to callback, both in insertion order, guarded
 * by locking on the outer map. register and unregister edit one slot, and unregisterAll clears an
 * owner from every event. Emptied inner maps are dropped, so the outer map holds only events that
 * have listeners. sendMessage copies the callbacks under the lock and calls them after releasing
 * it, in the order owners first registered, so a callback may register or unregister safely from
 * inside delivery.
 */
package ctrip.android.basebusiness.eventbus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide named events carrying a JSON payload. Listeners register under an owner key
 * (a page, a context or a plain string) and an event name; sendMessage calls every listener of
 * that name on the sending thread.
 */
public class CtripEventCenter {

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String eventName, JSONObject data);
    }

    private static final CtripEventCenter INSTANCE = new CtripEventCenter();

    /** eventName -> (owner key -> callback); one callback per owner and name, the last one wins. */
    private final Map<String, Map<Object, OnInvokeResponseCallback>> mListeners = new LinkedHashMap<>();

    public static CtripEventCenter getInstance() {
        return INSTANCE;
    }

    public void register(Object key, String eventName, OnInvokeResponseCallback callback) {
        if (key == null || eventName == null || callback == null) {
            return;
        }
        synchronized (mListeners) {
            Map<Object, OnInvokeResponseCallback> owners = mListeners.get(eventName);
            if (owners == null) {
                owners = new LinkedHashMap<>();
                mListeners.put(eventName, owners);
            }
            // Replaces any earlier callback of the same owner for this name without moving that
            // owner in call order.
            owners.put(key, callback);
        }
    }

    public void unregister(Object key, String eventName) {
        if (key == null || eventName == null) {
            return;
        }
        synchronized (mListeners) {
            Map<Object, OnInvokeResponseCallback> owners = mListeners.get(eventName);
            if (owners != null) {
                owners.remove(key);
                if (owners.isEmpty()) {
                    mListeners.remove(eventName);
                }
            }
        }
    }

    public void unregisterAll(Object key) {
        if (key == null) {
            return;
        }
        synchronized (mListeners) {
            // Iterates a copy of the inner maps, then removeIf deletes the emptied ones: with
            // owner P alone on "a" and with Q on "b", only "b" -> {Q} remains.
            for (Map<Object, OnInvokeResponseCallback> owners : new ArrayList<>(mListeners.values())) {
                owners.remove(key);
            }
            mListeners.values().removeIf(Map::isEmpty);
        }
    }

    public void sendMessage(String eventName, JSONObject data) {
        if (eventName == null) {
            return;
        }
        List<OnInvokeResponseCallback> callbacks;
        synchronized (mListeners) {
            Map<Object, OnInvokeResponseCallback> owners = mListeners.get(eventName);
            if (owners == null) {
                return;
            }
            // Callbacks registered or removed during delivery affect only later messages; one
            // removed mid-delivery is still called this time.
            callbacks = new ArrayList<>(owners.values());
        }
        for (OnInvokeResponseCallback callback : callbacks) {
            callback.invokeResponseCallback(eventName, data);
        }
    }
}
