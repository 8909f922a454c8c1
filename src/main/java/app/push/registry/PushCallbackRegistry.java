/*
 * Instantiates and initializes the PushInitCallback classes listed in PushManager2.componentMap.
 * initCallbacks walks a copy of the map's keys and calls onInit on each callback. getCallback
 * creates each entry's class through its no-argument constructor on first use and caches the
 * instance. Keys whose entry is missing or whose class fails to load or instantiate are skipped.
 */
package app.push.registry;

import android.content.Context;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushCallbackRegistry {
    public static final long serialVersionUID = 1709828765037632556L;
    private Map<String, PushInitCallback> callbacks
            = Collections.synchronizedMap(new HashMap<>());

    private PushInitCallback getCallback(String key) {
        CallbackEntry entry = PushManager2.componentMap.get(key);
        if (null == entry) {
            return null;
        }
        PushInitCallback callback = callbacks.get(key);
        if (null == callback) {
            try {
                String className = entry.className;
                String callbackKey = entry.key;
                Class<?> clazz = Class.forName(className);
                // The class must implement PushInitCallback and have an accessible no-argument
                // constructor; otherwise the exception is printed and null returned.
                callback = (PushInitCallback) clazz.newInstance();
                // Stored under entry.key, so a later lookup hits the cache only if that equals the
                // key used to find the entry.
                callbacks.put(callbackKey, callback);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return callback;
    }

    public void initCallbacks(Context context) {
        if (null == context) {
            return;
        }
        List<String> keys = new ArrayList<>();
        // Iterating a copy keeps changes to componentMap during onInit from disturbing this loop.
        keys.addAll(PushManager2.componentMap.keySet());
        if (keys.size() > 0) {
            for (String key : keys) {
                PushInitCallback callback = getCallback(key);
                if (null != callback) {
                    callback.onInit(context);
                }
            }
        }
    }

}
