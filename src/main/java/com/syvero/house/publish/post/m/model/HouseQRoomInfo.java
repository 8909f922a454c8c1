package com.syvero.house.publish.post.m.model;

import java.io.Serializable;

/**
 * A room a qualification can cover; localItemChecked is the room picker's local choice.
 */
public class HouseQRoomInfo implements Serializable {
    private String roomName;
    private transient boolean localItemChecked;

    public String getRoomName() {
        return roomName;
    }

    public boolean isLocalItemChecked() {
        return localItemChecked;
    }

    public void setLocalItemChecked(boolean localItemChecked) {
        this.localItemChecked = localItemChecked;
    }
}
