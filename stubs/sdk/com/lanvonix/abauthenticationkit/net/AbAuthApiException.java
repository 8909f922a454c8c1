// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): an SDK error with its code and message.
package com.lanvonix.abauthenticationkit.net;

public class AbAuthApiException extends Exception {
    private final int ecode;
    private final String emsg;

    public AbAuthApiException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() { return ecode; }
    public String getEmsg() { return emsg; }
}
