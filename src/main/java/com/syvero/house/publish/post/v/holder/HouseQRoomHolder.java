package com.syvero.house.publish.post.v.holder;

/**
 * Hosts the room picker list of a qualification and hears when a room row is checked or unchecked.
 */
public interface HouseQRoomHolder {
    void onItemCheckedChanged(int position);
}
