/*
 * Holds one process-wide listener in a static field and lets any code fire it. setListener
 * replaces the previous listener, and passing null clears it. notifyListener calls onEvent on the
 * current listener and does nothing when none is set.
 */
package com.syvero.hy.utils;

import com.syvero.flash.core.runtime.FlashChange;

public class CallbackHub {
    public static final long serialVersionUID = 4585120561337747082L;

    public static transient volatile FlashChange $flashChange;

    public interface Callback2 {
        void onEvent();
    }
    private static Callback2 listener;

    public static void setListener(Callback2 callback) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hy/utils/g$a;)V", callback);
        } else {
            listener = callback;
        }
    }

    public static void notifyListener() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V");
        } else if (listener != null) {
            listener.onEvent();
        }
    }
}
