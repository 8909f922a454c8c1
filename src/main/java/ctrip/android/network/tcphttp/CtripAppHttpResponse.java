package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;

/** The JSON envelope of the answer to an HTTP request carried over SOTP: status, headers and body as one string. */
public class CtripAppHttpResponse extends CtripBusinessBean {

    public String body;
}
