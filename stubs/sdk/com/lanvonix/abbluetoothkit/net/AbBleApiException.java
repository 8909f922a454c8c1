// Stand-in for the bluetooth door-lock SDK (com.lanvonix.abbluetoothkit), which no registry serves here;
// an SDK error with its code and message.
package com.lanvonix.abbluetoothkit.net;

public class AbBleApiException extends Exception {
    private final int ecode;
    private final String emsg;

    public AbBleApiException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() { return ecode; }
    public String getEmsg() { return emsg; }
}
