/*
 * Online and offline states with integer codes 1 and 2, read through GetValue.
 */
package com.syvero.hotel.business.profile.model;

public enum OnlineStatus {
    Online(1),Offline(2);

    OnlineStatus(int onlineStatus) {
        this.value = onlineStatus;
    }
    public int GetValue(){
        return this.value;
    }
    private int value ;
}
