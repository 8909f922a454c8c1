/*
 * Serializable flag telling whether a room may be closed. It is read and written only through
 * accessors that forward to $flashChange when that hook is set.
 */
package com.syvero.order.merchantorder.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CanCloseRoomContent
        implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7700339826440014488L;
    private boolean canCloseRoom;

    public boolean isCanCloseRoom() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's answer comes back as an object and is unboxed from Boolean here.
            return (Boolean) change._access$dispatch("isCanCloseRoom.()Z", this);
        }
        return this.canCloseRoom;
    }

    public void setCanCloseRoom(boolean canCloseRoom) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The argument is boxed so it can be passed through the dispatch call together with
            // this.
            change._access$dispatch("setCanCloseRoom.(Z)V", this, new Boolean(canCloseRoom));
            return;
        }
        this.canCloseRoom = canCloseRoom;
    }
}
