// Stand-in for the liveness-detection SDK (com.lanvonix.ablivedetectkit), which no registry serves here;
// an SDK error with its code and message.
package com.lanvonix.ablivedetectkit.net;

public class AbLiveDetectApiException extends Exception {
    private final int ecode;
    private final String emsg;

    public AbLiveDetectApiException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() { return ecode; }
    public String getEmsg() { return emsg; }
}
