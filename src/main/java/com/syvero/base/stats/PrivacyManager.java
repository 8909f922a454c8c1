/*
 * Holds a single process-wide privacy mode, NORMAL_MODE until changed, and tells registered
 * PrivacyListener objects when it changes. setState stores a new mode and calls notifyListeners
 * only when the mode differs. isVisitorMode compares the current mode with VISITOR_MODE. Every
 * method except the constructor forwards to $flashChange whenever it is set.
 */
package com.syvero.base.stats;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy状态管理器
 */

public class PrivacyManager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -355581877326816027L;
    private static PrivacyManager instance;

    private List<PrivacyListener> listeners = null;

    private PrivacyState state = PrivacyState.NORMAL_MODE;

    public PrivacyManager() {
        listeners = new ArrayList<>();
    }

    public static PrivacyManager getInstance() {
        if (null != $flashChange) {
            return (PrivacyManager) $flashChange._access$dispatch("a.()Lcom/syvero/base/stats/b;");
        }

        if (instance == null) {
            // The null check is repeated inside the lock so two threads that both saw null create
            // only one manager.
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }

        return instance;
    }


    public void setState(PrivacyState state) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Lcom/syvero/base/stats/PrivacyState;)V", this, state);
            return;
        }

        // Setting the same mode twice notifies nobody the second time.
        if (this.state != state) {
            this.state = state;
            notifyListeners();
        }
    }

    public boolean isVisitorMode() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("b.()Z", this)).booleanValue();
        }

        return state == PrivacyState.VISITOR_MODE;
    }

    public void notifyListeners() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }

        // Each listener gets the current mode, in list order; an empty list means no callbacks.
        if (null != listeners
                && listeners.size() > 0) {
            for (PrivacyListener l : listeners) {
                l.onPrivacyStateChanged(state);
            }
        }
    }
}
