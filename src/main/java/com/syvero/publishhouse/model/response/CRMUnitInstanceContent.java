/*
 * Holds one int room count behind a getter and setter, each of which defers to the static
 * $flashChange's dispatch whenever that field is set.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class CRMUnitInstanceContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8721487467737122921L;
    private int roomCount;

    public CRMUnitInstanceContent() {
    }

    public int getRoomCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getRoomCount.()I", this)).intValue();
        }
        return this.roomCount;
    }

    public void setRoomCount(int roomCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed into an Integer because dispatch takes its arguments as objects.
            change._access$dispatch("setRoomCount.(I)V", this, new Integer(roomCount));
            return;
        }
        this.roomCount = roomCount;
    }
}
