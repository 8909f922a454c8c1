package com.syvero.lib.model;

/** Posted to close the login screens once the one-key login flow is over. */
public class FinishTransferDealLoginEventBus {

    private final boolean finish;

    public FinishTransferDealLoginEventBus(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
