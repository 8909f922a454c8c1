// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the envelope of the SDK service's replies (ret, errcode, errmsg) that AbHttpHelper reads.
package com.lanvonix.abauthenticationkit.net;

public class ResponseBaseBean {
    public boolean ret;
    public int errcode;
    public String errmsg;
}
