/*
 * Handler that passes each message, after the base handling, to a MessageHandler held only weakly,
 * so queued messages do not keep that receiver alive. Once the receiver is collected, messages are
 * dropped.
 */
package com.syvero.hotel.base;

import android.os.Handler;
import android.os.Message;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 688623131453620971L;
    /**
     * get() returns null once the receiver is collected; it is checked before each delivery.
     */
    private WeakReference<MessageHandler> handlerRef;

    public WeakHandler(MessageHandler messageHandler) {
        this.handlerRef = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, message);
            return;
        }
        super.handleMessage(message);
        if (this.handlerRef.get() != null) {
            this.handlerRef.get().handleMsg(message);
        }
    }

    public void super$handleMessage(Message message) {
        super.handleMessage(message);
    }
}
