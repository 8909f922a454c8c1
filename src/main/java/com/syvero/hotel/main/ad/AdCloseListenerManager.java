/*
 * Keeps one shared list of AdCloseListener callbacks and calls them in registration order when
 * notifyAdClosed runs. Callers reach the shared instance through getInstance, then register and
 * unregister with addListener and removeListener. Each method first checks the static $flashChange
 * and, when it is set, forwards the call there and skips its own body.
 */
package com.syvero.hotel.main.ad;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class AdCloseListenerManager {
    public static transient volatile FlashChange $flashChange;
    private static AdCloseListenerManager instance;

    private boolean enabled = false;
    private List<AdCloseListener> listeners = new ArrayList<>();
    public static final long serialVersionUID = -7213799280095186029L;

    private AdCloseListenerManager() {
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock keeps two threads
     * that both passed the first check from building two managers.
     */
    public static AdCloseListenerManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AdCloseListenerManager) change._access$dispatch("a.()Lcom/syvero/hotel/main/ad/b;");
        }
        if (instance == null) {
            synchronized (AdCloseListenerManager.class) {
                if (instance == null) {
                    instance = new AdCloseListenerManager();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(enabled));
            return;
        }
        this.enabled = enabled;
    }

    /**
     * Null listeners are ignored, but one listener can be added twice and is then called twice per
     * notification.
     */
    public void addListener(AdCloseListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/main/ad/a;)V", this, listener);
            return;
        }
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }


    public void removeListener(AdCloseListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/main/ad/a;)V", this, listener);
            return;
        }
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    public void notifyAdClosed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        if (listeners == null) {
            return;
        }

        // Listeners must not add or remove entries during this loop, since the ArrayList iterator
        // throws ConcurrentModificationException on such a change.
        for (AdCloseListener listener : listeners) {
            if (listener == null) {
                return;
            }
            listener.onAdCloseListener();
        }

    }

}
