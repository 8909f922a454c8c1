package com.syvero.lib.model;

/** Posted when the login before opening customer service ends: back = the user left without logging in. */
public class SyveroKFEventBus {

    private final boolean back;

    public SyveroKFEventBus(boolean back) {
        this.back = back;
    }

    public boolean isBack() {
        return back;
    }
}
